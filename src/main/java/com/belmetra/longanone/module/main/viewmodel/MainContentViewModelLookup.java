/*
 * Returns the MainContentViewModel class name from MainContentViewModelName, checked non-null
 * through Dagger's Preconditions.
 */
package com.belmetra.longanone.module.main.viewmodel;

import dagger.internal.Preconditions;

public final class MainContentViewModelLookup {

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainContentViewModelName.getClassName());
  }

}
