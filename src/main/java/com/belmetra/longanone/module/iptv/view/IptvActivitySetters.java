package com.belmetra.longanone.module.iptv.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;

import d.c.a.a.a.a_2;

/**
 * Static setters that assign injected dependencies directly to IptvActivity's package-private
 * fields.
 */
public final class IptvActivitySetters {
  public static void setBroadcastCallbacks(IptvActivity target,
      BroadcastCallbacks broadcastCallbacks) {
    target.broadcastCallbacks = broadcastCallbacks;
  }

  public static void setViewModelFactory(IptvActivity target,
      IptvViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void setTimeShiftHelper(IptvActivity target,
      a_2 timeShiftHelper) {
    target.timeShiftHelper = timeShiftHelper;
  }

  public static void setRouter(IptvActivity target, NavigationRouter router) {
    target.router = router;
  }

  public static void setSettings(IptvActivity target, ISettings settings) {
    target.settings = settings;
  }
}
