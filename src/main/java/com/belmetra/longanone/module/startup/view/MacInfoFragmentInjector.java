package com.belmetra.longanone.module.startup.view;

/**
 * ComponentFragment casts the object from generatedComponent() to this to inject MacInfoFragment.
 */
public interface MacInfoFragmentInjector {
  void injectMacFragment(MacInfoFragment fragment);
}
