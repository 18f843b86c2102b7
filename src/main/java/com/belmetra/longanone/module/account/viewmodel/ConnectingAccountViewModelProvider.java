package com.belmetra.longanone.module.account.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to the name from ConnectingAccountViewModelClassName.
 */
public final class ConnectingAccountViewModelProvider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectingAccountViewModelClassName.getName());
  }
}
