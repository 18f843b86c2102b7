/*
 * Declares the hook that supplies a RadioBaseListFragment with its dependencies.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioBaseListFragmentInjector {
  void injectBaseListFragment(RadioBaseListFragment fragment);
}
