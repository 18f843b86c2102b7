package com.belmetra.longanone.module.main.viewmodel;

import e.b.c_2;

import g.a.a_2;

public final class GlobalSearchViewModelLookup implements a_2 {

  /**
   * Derived from GlobalSearchViewModelName, so changing that literal changes this name.
   */
  public static String getLookupName() {
    return c_2.c(GlobalSearchViewModelName.getClassName());
  }

}
