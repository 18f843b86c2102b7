package com.belmetra.longanone.module.androidTv.channel;

import g.a.a_2;

public final class AndroidTvRedirectViewModelFactory implements a_2 {

    /**
     * Each call returns a new instance with no fields set. AndroidTvRedirectViewModelInjector sets
     * those fields.
     */
    public static AndroidTvRedirectViewModel create() {
        return new AndroidTvRedirectViewModel();
    }
}
