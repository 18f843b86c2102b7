package com.belmetra.longanone.module.account.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to the name from RefreshAccountViewModelClassName.
 */
public final class RefreshAccountViewModelProvider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RefreshAccountViewModelClassName.getName());
  }
}
