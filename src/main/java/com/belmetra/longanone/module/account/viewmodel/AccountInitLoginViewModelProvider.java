package com.belmetra.longanone.module.account.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to the name from AccountInitLoginViewModelClassName.
 */
public final class AccountInitLoginViewModelProvider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountInitLoginViewModelClassName.getName());
  }
}
