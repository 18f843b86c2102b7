/*
 * Assigns the settings field that StalkerDownloadActivity.getLayoutId reads to choose its theme.
 */
package com.belmetra.longanone.module.startup.view;

import com.belmetra.lib.commons.settings.ISettings;

public final class StalkerDownloadInjections {
  public static void setSettings(StalkerDownloadActivity instance, ISettings settings) {
    instance.settings = settings;
  }
}
