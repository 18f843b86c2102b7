/*
 * Declares the entry point that injects an IptvSearchFragment's dependencies.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvSearchFragmentInjector {
  void injectIptvSearchFragment(IptvSearchFragment iptvSearchFragment);
}
