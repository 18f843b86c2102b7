/*
 * Sets SplashViewModel fields after construction: the updater that checkAuth needs before start
 * runs, and the event bus, which replaces the one passed to the constructor.
 */
package com.belmetra.longanone.module.startup.viewmodel;

import com.belmetra.lib.commons.appupdater.check.UpdateChecker;

import org.greenrobot.eventbus.EventBus;

public final class SplashViewModelInjections {
  public static void setEventBus(SplashViewModel instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setUpdater(SplashViewModel instance, UpdateChecker updater) {
    instance.updater = updater;
  }
}
