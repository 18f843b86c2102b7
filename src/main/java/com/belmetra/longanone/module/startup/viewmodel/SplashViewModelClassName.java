package com.belmetra.longanone.module.startup.viewmodel;

import e.b.c_2;

import g.a.a_2;

public final class SplashViewModelClassName implements a_2 {
  public static String getClassName() {
    // Derived from the name in SplashViewModelNames, so the two must stay in step.
    return c_2.c(SplashViewModelNames.getName());
  }
}
