/*
 * Declares the single injection entry point for an IptvChannelInfoFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvChannelInfoFragmentInjector {
  void injectChannelInfoFragment(IptvChannelInfoFragment fragment);
}
