/*
 * Declares the hook that supplies a RadioSearchFragment with its dependencies.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioSearchFragmentInjector {
  void injectSearchFragment(RadioSearchFragment fragment);
}
