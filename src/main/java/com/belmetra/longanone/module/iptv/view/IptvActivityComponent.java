/*
 * Declares the injection entry point that fills an IptvActivity's dependencies.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvActivityComponent {
  void inject(IptvActivity iptvActivity);
}
