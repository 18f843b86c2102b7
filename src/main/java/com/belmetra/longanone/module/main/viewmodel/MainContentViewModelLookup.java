package com.belmetra.longanone.module.main.viewmodel;

import e.b.c_2;

import g.a.a_2;

public final class MainContentViewModelLookup implements a_2 {

  public static String getLookupName() {
    // Derived from MainContentViewModelName, so changing that literal changes this name.
    return c_2.c(MainContentViewModelName.getClassName());
  }

}
