package com.belmetra.longanone.module.vod.view;

public interface VodRowFragmentInjector {
  /**
   * What generatedComponent() returns in VodRowBaseFragment must implement this, or its cast throws.
   */
  void injectVodDetailRowFragment(VodDetailRowFragment vodDetailRowFragment);
}
