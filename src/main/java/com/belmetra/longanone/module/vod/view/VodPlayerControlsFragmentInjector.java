package com.belmetra.longanone.module.vod.view;

/**
 * Declares one method that performs injection into a VodPlayerControlsFragment.
 */
public interface VodPlayerControlsFragmentInjector {
    void injectVodPlayerControlsFragment(VodPlayerControlsFragment arg0);
}
