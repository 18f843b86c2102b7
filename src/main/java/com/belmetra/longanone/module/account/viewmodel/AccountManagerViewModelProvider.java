package com.belmetra.longanone.module.account.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to the name from AccountManagerViewModelClassName.
 */
public final class AccountManagerViewModelProvider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountManagerViewModelClassName.getName());
  }
}
