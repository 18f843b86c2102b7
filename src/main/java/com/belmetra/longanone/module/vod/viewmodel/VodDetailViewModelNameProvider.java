package com.belmetra.longanone.module.vod.viewmodel;

import e.b.c_2;

import g.a.a_2;

public final class VodDetailViewModelNameProvider implements a_2 {
    public static String getClassName() {
        // Returns the literal class name after passing it through c_2.c.
        return c_2.c(VodDetailViewModelName.getClassName());
    }
}
