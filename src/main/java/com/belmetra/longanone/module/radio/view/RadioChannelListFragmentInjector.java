/*
 * Declares the hook that supplies a RadioChannelListFragment with its dependencies.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioChannelListFragmentInjector {
  void injectChannelListFragment(RadioChannelListFragment fragment);
}
