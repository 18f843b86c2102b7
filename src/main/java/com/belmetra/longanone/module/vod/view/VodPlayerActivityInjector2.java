package com.belmetra.longanone.module.vod.view;

/** Injects the dependencies of {@link VodPlayerActivity}. */
public interface VodPlayerActivityInjector2 {

    /**
     * Fills the injected members of the given activity.
     */
    void injectVodPlayerActivity(VodPlayerActivity activity);

}
