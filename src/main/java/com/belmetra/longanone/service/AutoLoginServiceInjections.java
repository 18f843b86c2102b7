/*
 * Static setters, one per injected field of AutoLoginService, reaching its package-private fields
 * from the same package. Each setter only assigns the value it is given, null included, with no
 * check. Each has to run before onStartCommand reads its field. The private constructor keeps the
 * class from being instantiated.
 */
package com.belmetra.longanone.service;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;

import org.greenrobot.eventbus.EventBus;

/**
 * Field setters the service component uses to inject AutoLoginService.
 */
public final class AutoLoginServiceInjections {
    private AutoLoginServiceInjections() {
    }

    /**
     * Nothing here makes sure that all seven setters are called; one that is skipped leaves its
     * field null.
     */
    public static void injectAppContext(AutoLoginService instance, AppContext appContext) {
        instance.appContext = appContext;
    }

    public static void injectRepository(AutoLoginService instance, IRepository repository) {
        instance.repository = repository;
    }

    public static void injectAppExecutors(AutoLoginService instance, IAppExecutors executors) {
        instance.executors = executors;
    }

    public static void injectMgaManager(AutoLoginService instance, MarketComponent mgaManager) {
        instance.mgaManager = mgaManager;
    }

    public static void injectEventBus(AutoLoginService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectBroadcastCallbacks(AutoLoginService instance, BroadcastCallbacks broadcastCallbacks) {
        instance.broadcastCallbacks = broadcastCallbacks;
    }

    public static void injectSettings(AutoLoginService instance, ISettings settings) {
        instance.settings = settings;
    }
}
