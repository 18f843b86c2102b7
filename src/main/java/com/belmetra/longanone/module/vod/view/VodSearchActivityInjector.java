package com.belmetra.longanone.module.vod.view;

/**
 * Declares one method that performs injection into a VodSearchActivity.
 */
public interface VodSearchActivityInjector {
    void injectVodSearchActivity(VodSearchActivity arg0);
}
