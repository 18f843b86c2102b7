/*
 * Builds a SplashViewModel, passing its nine dependencies to the constructor in the same order.
 * The updater is not among them, so SplashViewModelInjections.setUpdater must run before start,
 * because checkAuth calls it.
 */
package com.belmetra.longanone.module.startup.viewmodel;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.router.NavigationRouter;

import org.greenrobot.eventbus.EventBus;

public final class SplashViewModelFactory {
  public static SplashViewModel newInstance(Context context, AppContext appContext, ISettings settings, MarketComponent mgaClient, IAppExecutors executors, IRepository repository, NavigationRouter navigator, BroadcastCallbacks loginRecorder, EventBus eventBus) {
    return new SplashViewModel(context, appContext, settings, mgaClient, executors, repository, navigator, loginRecorder, eventBus);
  }
}
