package com.belmetra.longanone.module.androidTv.channel;

import com.belmetra.longanone.router.NavigationRouter;

public final class ActivityFieldInjector {

    /**
     * Writes the navigator straight into navigator; null is stored as is.
     */
    public static void setModel(AndroidTvRedirectActivity aAndroidTvRedirectActivity, NavigationRouter navigator) {
        aAndroidTvRedirectActivity.navigator = navigator;
    }
}
