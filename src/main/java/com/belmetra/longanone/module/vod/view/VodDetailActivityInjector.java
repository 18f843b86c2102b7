package com.belmetra.longanone.module.vod.view;

/**
 * Declares one method that performs injection into a VodDetailActivity.
 */
public interface VodDetailActivityInjector {
    void injectVodDetailActivity(VodDetailActivity arg0);
}
