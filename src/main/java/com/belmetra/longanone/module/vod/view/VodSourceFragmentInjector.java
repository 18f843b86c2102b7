package com.belmetra.longanone.module.vod.view;

/**
 * Declares one method that performs injection into a VodSourceFragmentBase.
 */
public interface VodSourceFragmentInjector {
    void injectVodSourceFragmentBase(VodSourceFragmentBase arg0);
}
