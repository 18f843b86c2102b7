/*
 * Declares the hook that fills an AndroidTvRedirectActivity's injected fields.
 */
package com.belmetra.longanone.module.androidTv.channel;

public interface ActivityInjector {

    void injectActivity(AndroidTvRedirectActivity activity);
}
