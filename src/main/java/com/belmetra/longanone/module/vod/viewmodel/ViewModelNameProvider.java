package com.belmetra.longanone.module.vod.viewmodel;

import e.b.c_2;

import g.a.a_2;

/**
 * Returns c_2.c applied to VodMainViewModelName's class name.
 */
public final class ViewModelNameProvider implements a_2 {
    public static String getClassName() {
        return c_2.c(VodMainViewModelName.getClassName());
    }
}
