/*
 * Builds the key controller that fits the router type read by RouterConfig. The Normal family gets
 * the event-posting EventKeyDispatcher, and the Formuler family and Prixon get the plain
 * KeyDispatcher.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;

import org.greenrobot.eventbus.EventBus;

public class ControllerFactory extends RouterConfig {
    protected final EventBus eventBus;

    public ControllerFactory(AppContext appContext, NavigationRouter router, EventBus eventBus, ISettings settings) {
        super(appContext, router, eventBus, settings);
        this.eventBus = eventBus;
    }

    public KeyController createController() {
        switch (routerType) {
            case NewNormal:
            case LinuxNormal:
            case Normal:
                return new EventKeyDispatcher(appContext, router, eventBus);
            case NewFormuler:
            case LinuxFormuler:
            case Formuler:
            case Prixon:
                return new KeyDispatcher(appContext, router, eventBus);
            // Any other router type gets a controller that ignores every call and reports every
            // key as unhandled.
            default:
                return new NoOpKeyController();
        }
    }
}
