/*
 * Declares the single injection entry point for an IptvChannelListFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvChannelListFragmentInjector {
  void injectChannelListFragment(IptvChannelListFragment fragment);
}
