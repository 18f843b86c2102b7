package com.belmetra.longanone.module.vod.view;

/**
 * What generatedComponent() returns in VodDetailBaseFragment must implement this, or its cast throws.
 */
public interface VodDetailInjector {
  void injectVodDetailFragment(VodDetailFragment vodDetailFragment);
}
