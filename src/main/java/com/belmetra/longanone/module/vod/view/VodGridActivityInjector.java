package com.belmetra.longanone.module.vod.view;

/** Injects the dependencies of {@link VodGridActivity}. */
public interface VodGridActivityInjector {

    /**
     * Fills the injected members of the given activity.
     */
    void injectVodGridActivity(VodGridActivity activity);

}
