package com.belmetra.longanone.module.account.viewmodel;

import e.b.c_2;

import g.a.a_2;

/**
 * Returns c_2.c applied to the name from AccountInitLoginViewModelClassName.
 */
public final class AccountInitLoginViewModelProvider implements a_2 {
  public static String resolveName() {
    return c_2.c(AccountInitLoginViewModelClassName.getName());
  }
}
