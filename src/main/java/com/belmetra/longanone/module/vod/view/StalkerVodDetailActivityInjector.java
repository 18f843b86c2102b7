/*
 * Declares one method that performs injection into a StalkerVodDetailActivity.
 */
package com.belmetra.longanone.module.vod.view;

public interface StalkerVodDetailActivityInjector {
    void injectStalkerVodDetailActivity(StalkerVodDetailActivity arg0);
}
