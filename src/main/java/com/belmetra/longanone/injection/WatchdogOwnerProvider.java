package com.belmetra.longanone.injection;

import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

import dagger.internal.Preconditions;

public final class WatchdogOwnerProvider {

    public static WatchdogOwner  provideWatchdogOwner(
            IAppExecutors executors,
            NavigationRouter navigationRouter) {
        // createWatchdogOwner builds a fresh owner on every call, and the result passes through
        // Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createWatchdogOwner(executors,navigationRouter));
    }
}
