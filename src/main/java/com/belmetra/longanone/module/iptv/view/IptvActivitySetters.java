/*
 * Static helpers that write one dependency each into an IptvActivity's fields; each assigns its
 * argument as given, with no null check, so the field holds whatever the caller passed.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

public final class IptvActivitySetters {
  public static void injectBroadcastCallbacks(IptvActivity target,
      BroadcastCallbacks broadcastCallbacks) {
    target.broadcastCallbacks = broadcastCallbacks;
  }

  public static void injectIptvViewModelFactory(IptvActivity target,
      IptvViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the TimeShiftPlaybackHelper argument in the timeShiftHelper field.
   */
  public static void injectPlayerAgent(IptvActivity target,
      TimeShiftPlaybackHelper timeShiftHelper) {
    target.timeShiftHelper = timeShiftHelper;
  }

  /**
   * Sets the router field from the NavigationRouter argument.
   */
  public static void injectSessionStore(IptvActivity target, NavigationRouter router) {
    target.router = router;
  }

  public static void injectSettings(IptvActivity target, ISettings settings) {
    target.settings = settings;
  }
}
