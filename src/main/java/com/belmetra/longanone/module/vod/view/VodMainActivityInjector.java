package com.belmetra.longanone.module.vod.view;

/** Injects the dependencies of {@link VodMainActivity}. */
public interface VodMainActivityInjector {

    /**
     * Fills the injected members of the given activity.
     */
    void injectVodMainActivity(VodMainActivity activity);

}
