/*
 * Assigns a NavigationRouter to a VodDetailRowFragment's package-private router field, overwriting
 * any earlier value.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.longanone.router.NavigationRouter;

public final class VodRowFieldInjector {
  public static void injectSessionStore(VodDetailRowFragment fragment, NavigationRouter presenter) {
    fragment.router = presenter;
  }
}
