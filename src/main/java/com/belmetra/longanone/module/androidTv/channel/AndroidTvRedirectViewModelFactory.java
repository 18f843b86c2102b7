/*
 * Builds a new AndroidTvRedirectViewModel with no arguments on each call.
 */
package com.belmetra.longanone.module.androidTv.channel;

public final class AndroidTvRedirectViewModelFactory {

    public static AndroidTvRedirectViewModel create() {
        return new AndroidTvRedirectViewModel();
    }
}
