package com.belmetra.longanone.module.vod.view;

/**
 * Declares one method that performs injection into a VodAdPlayerActivity.
 */
public interface VodAdPlayerActivityInjector {
    void injectVodAdPlayerActivity(VodAdPlayerActivity arg0);
}
