/*
 * Declares the single injection entry point for an IptvEpgFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvEpgFragmentInjector {
  void injectEpgFragment(IptvEpgFragment fragment);
}
