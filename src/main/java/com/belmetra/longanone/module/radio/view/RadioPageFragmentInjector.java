/*
 * Declares the hook that supplies a RadioPageFragment with its dependencies.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioPageFragmentInjector {
  void injectPageFragment(RadioPageFragment fragment);
}
