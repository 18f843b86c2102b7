package com.belmetra.longanone.module.androidTv.channel;

import e.b.c_2;

import g.a.a_2;

public final class ViewModelKeyProvider implements a_2 {

    /**
     * Derived from AndroidTvRedirectViewModelName.getName(), so the two change together.
     */
    public static String get() {
        return c_2.c(AndroidTvRedirectViewModelName.getName());
    }
}
