package com.belmetra.longanone.module.account.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to the name from AccountFormViewModelClassName.
 */
public final class AccountFormViewModelProvider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountFormViewModelClassName.getName());
  }
}
