/*
 * Declares the single injection entry point for an IptvTimeShiftPlayerFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvTimeShiftPlayerFragmentInjector {
  void injectTimeShiftPlayerFragment(IptvTimeShiftPlayerFragment fragment);
}
