package com.belmetra.longanone.module.vod.view;

public interface VodEditCategoryInjector {
  /**
   * What generatedComponent() returns in HiltVodEditCategoryBase must implement this, or its cast throws.
   */
  void injectVodEditCategoryFragment(VodEditCategoryFragment vodEditCategoryFragment);
}
