/*
 * Declares the single injection entry point for an IptvChannelEpgFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvChannelEpgFragmentInjector {
  void injectChannelEpgFragment(IptvChannelEpgFragment fragment);
}
