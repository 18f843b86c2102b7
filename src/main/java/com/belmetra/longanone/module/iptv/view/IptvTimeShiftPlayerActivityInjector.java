/*
 * Declares the single injection entry point for an IptvTimeShiftPlayerActivity.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvTimeShiftPlayerActivityInjector {
  void injectTimeShiftPlayerActivity(IptvTimeShiftPlayerActivity activity);
}
