/*
 * Declares the single injection entry point for an IptvMainFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvMainFragmentInjector {
  void injectMainFragment(IptvMainFragment fragment);
}
