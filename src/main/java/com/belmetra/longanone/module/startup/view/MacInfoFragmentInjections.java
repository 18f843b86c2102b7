/*
 * Assigns a MacInfoFragment's package-visible appContext field, the value setupDialogViews reads
 * to build the MAC title.
 */
package com.belmetra.longanone.module.startup.view;

import com.belmetra.lib.commons.cherry.api.AppContext;

public final class MacInfoFragmentInjections {
  public static void setAppContext(MacInfoFragment instance, AppContext appContext) {
    instance.appContext = appContext;
  }
}
