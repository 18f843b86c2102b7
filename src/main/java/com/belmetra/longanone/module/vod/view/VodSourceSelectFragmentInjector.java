package com.belmetra.longanone.module.vod.view;

/**
 * Declares one method that performs injection into a VodSourceSelectFragment.
 */
public interface VodSourceSelectFragmentInjector {
    void injectVodSourceSelectFragment(VodSourceSelectFragment arg0);
}
