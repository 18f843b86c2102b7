package com.belmetra.longanone.module.vod.viewmodel;

import e.b.c_2;

import g.a.a_2;

/**
 * Returns c_2.c applied to PlayerViewModelClassName's class name.
 */
public final class PlayerViewModelNameProvider implements a_2 {
    public static String getClassName() {
        return c_2.c(PlayerViewModelClassName.getClassName());
    }
}
