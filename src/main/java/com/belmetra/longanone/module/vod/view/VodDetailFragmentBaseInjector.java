package com.belmetra.longanone.module.vod.view;

/**
 * Injection entry for VodDetailFragmentBase; HiltFragmentBase.inject casts its component to this.
 */
public interface VodDetailFragmentBaseInjector {
    void injectVodDetailFragmentBase(VodDetailFragmentBase arg0);
}
