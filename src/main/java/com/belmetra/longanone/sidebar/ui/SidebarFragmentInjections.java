/*
 * Static setters that assign each injected dependency to the matching SidebarFragment field. They
 * can do this because the fields are protected, which gives same-package access.
 */
package com.belmetra.longanone.sidebar.ui;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.sidebar.SidebarItemProvider;

public final class SidebarFragmentInjections {

  public static void injectSessionStore(SidebarFragment instance, NavigationRouter navigator) {
    instance.navigator = navigator;
  }

  public static void injectSettings(SidebarFragment instance, ISettings settings) {
    instance.settings4 = settings;
  }

  public static void injectSidebarItemProvider(SidebarFragment instance, SidebarItemProvider provider) {
    instance.itemProvider = provider;
  }
}
