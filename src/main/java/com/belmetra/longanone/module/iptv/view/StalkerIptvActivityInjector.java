/*
 * Component contract that fills the injected fields of a StalkerIptvActivity.
 */
package com.belmetra.longanone.module.iptv.view;

public interface StalkerIptvActivityInjector {
  void inject(StalkerIptvActivity stalkerIptvActivity);
}
