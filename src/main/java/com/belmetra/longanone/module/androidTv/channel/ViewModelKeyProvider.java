/*
 * Provides the AndroidTvRedirectViewModel class name as a key string, checked to be non-null.
 */
package com.belmetra.longanone.module.androidTv.channel;

import dagger.internal.Preconditions;

public final class ViewModelKeyProvider {

    public static String get() {
        return Preconditions.checkNotNullFromProvides(AndroidTvRedirectViewModelName.getName());
    }
}
