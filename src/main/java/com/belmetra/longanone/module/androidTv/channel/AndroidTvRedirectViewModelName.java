/*
 * Supplies the fully qualified class name of AndroidTvRedirectViewModel as a fixed string.
 */
package com.belmetra.longanone.module.androidTv.channel;

public final class AndroidTvRedirectViewModelName {

    public static String getName() {
        return "com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectViewModel";
    }
}
