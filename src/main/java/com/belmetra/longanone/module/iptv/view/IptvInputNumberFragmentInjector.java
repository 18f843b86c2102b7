/*
 * Declares the entry point that injects an IptvInputNumberFragment's dependencies.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvInputNumberFragmentInjector {
  void injectIptvInputNumberFragment(IptvInputNumberFragment iptvInputNumberFragment);
}
