/*
 * Declares the hook that supplies a RadioChannelCategoryFragment with its dependencies.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioChannelCategoryFragmentInjector {
  void injectChannelCategoryFragment(RadioChannelCategoryFragment fragment);
}
