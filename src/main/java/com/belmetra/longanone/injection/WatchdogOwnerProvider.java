package com.belmetra.longanone.injection;

import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

import e.b.c_2;
import g.a.a_2;

public final class WatchdogOwnerProvider implements a_2 {

    public static WatchdogOwner  provideWatchdogOwner(
            IAppExecutors executors,
            NavigationRouter navigationRouter) {
        // createWatchdogOwner builds a fresh owner on every call, and the result passes through
        // c_2.c.
        return c_2.c(AppComponents.createWatchdogOwner(executors,navigationRouter));
    }
}
