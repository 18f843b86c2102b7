/*
 * Returns the GlobalSearchViewModel class name from GlobalSearchViewModelName, checked non-null
 * through Dagger's Preconditions.
 */
package com.belmetra.longanone.module.main.viewmodel;

import dagger.internal.Preconditions;

public final class GlobalSearchViewModelLookup {

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GlobalSearchViewModelName.getClassName());
  }

}
