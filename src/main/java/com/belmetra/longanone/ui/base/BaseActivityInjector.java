/*
 * Static setters that fill BaseActivity's protected dependencies from outside the class, one field
 * each. They must run before onCreate, which reads settings and registers with eventBus.
 * shutdownApp later needs watchdog, appContext, executors and navigator.
 */
package com.belmetra.longanone.ui.base;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.remote.keys.KeyController;

import org.greenrobot.eventbus.EventBus;

public final class BaseActivityInjector {

    public static void injectKeyController(BaseActivity instance, KeyController viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAppContext(BaseActivity instance, AppContext appContext) {
        instance.appContext = appContext;
    }

    public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectAppExecutors(BaseActivity instance, IAppExecutors executors) {
        instance.executors = executors;
    }

    public static void injectSettings(BaseActivity instance, ISettings settings) {
        instance.settings = settings;
    }

    public static void injectWatchdog(BaseActivity instance, WatchdogOwner watchdog) {
        instance.watchdog = watchdog;
    }

    /**
     * Sets the navigator field, which shutdownApp uses to clear the top activity.
     */
    public static void injectSessionStore(BaseActivity instance, NavigationRouter navigator) {
        instance.navigator = navigator;
    }


}
