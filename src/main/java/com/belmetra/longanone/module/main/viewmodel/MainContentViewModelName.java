/*
 * Supplies the fully qualified MainContentViewModel class name as a constant string.
 */
package com.belmetra.longanone.module.main.viewmodel;

public final class MainContentViewModelName {

  public static String getClassName() {
    return "com.belmetra.longanone.module.main.viewmodel.MainContentViewModel";
  }
}
