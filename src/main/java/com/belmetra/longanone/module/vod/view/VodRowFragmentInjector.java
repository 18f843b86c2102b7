package com.belmetra.longanone.module.vod.view;

public interface VodRowFragmentInjector {
  /**
   * What d() returns in VodRowBaseFragment must implement this, or its cast throws.
   */
  void injectVodDetailRowFragment(VodDetailRowFragment vodDetailRowFragment);
}
