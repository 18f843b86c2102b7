/*
 * Holds the collaborators shared by key controllers and reads the router type from settings once,
 * at construction.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.router.RouterType;

import org.greenrobot.eventbus.EventBus;

public class RouterConfig {
    protected final AppContext appContext;
    protected final NavigationRouter router;
    protected final EventBus eventBus;
    protected RouterType routerType;

    public RouterConfig(AppContext appContext, NavigationRouter router, EventBus eventBus, ISettings settings) {
        this.appContext = appContext;
        this.router = router;
        this.eventBus = eventBus;
        // RouterType.valueOf needs an exact, case-sensitive constant name. It throws
        // IllegalArgumentException for an unknown string and NullPointerException for null, so a
        // missing or unknown setting makes construction fail.
        this.routerType = RouterType.valueOf(settings.getString(SettingKeys.AppRouterType));
    }
}
