/*
 * Component contract that fills the injected fields of a ScreensaverActivity.
 */
package com.belmetra.longanone.module.iptv.view;

public interface ScreensaverActivityInjector {
  void inject(ScreensaverActivity screensaverActivity);
}
