/*
 * Component contract that fills the injected fields of a ProgramProgressFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface ProgramProgressFragmentInjector {
  void inject(ProgramProgressFragment programProgressFragment);
}
