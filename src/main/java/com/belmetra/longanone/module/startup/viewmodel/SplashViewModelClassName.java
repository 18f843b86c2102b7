/*
 * Returns SplashViewModel's fully qualified name, failing if the name source yields null.
 */
package com.belmetra.longanone.module.startup.viewmodel;

import dagger.internal.Preconditions;

public final class SplashViewModelClassName {
  public static String getClassName() {
    return Preconditions.checkNotNullFromProvides(SplashViewModelNames.getName());
  }
}
