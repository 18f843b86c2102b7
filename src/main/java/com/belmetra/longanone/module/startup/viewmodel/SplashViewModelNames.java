/*
 * Holds SplashViewModel's fully qualified class name as a string constant.
 */
package com.belmetra.longanone.module.startup.viewmodel;

public final class SplashViewModelNames {
  public static String getName() {
    return "com.belmetra.longanone.module.startup.viewmodel.SplashViewModel";
  }
}
