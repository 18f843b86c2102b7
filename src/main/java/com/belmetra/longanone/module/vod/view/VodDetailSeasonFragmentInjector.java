package com.belmetra.longanone.module.vod.view;

/**
 * Declares one method that performs injection into a VodDetailSeasonFragment.
 */
public interface VodDetailSeasonFragmentInjector {
    void injectVodDetailSeasonFragment(VodDetailSeasonFragment arg0);
}
