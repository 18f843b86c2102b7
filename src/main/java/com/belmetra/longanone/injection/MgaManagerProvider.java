/*
 * Supplies the market component for injection by forwarding its five arguments to
 * AppComponents.createMgaManager. The repository goes into the session factory and the bus into
 * the builder. The settings flags are not re-read afterwards, so an instance keeps the values it
 * was built with.
 */
package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Preconditions;

public final class MgaManagerProvider {
    public static MarketComponent provideMgaManager(
            Context context,
            AppContext appContext, ISettings iSettings, IRepository iRepository, EventBus eventBus) {
        // createMgaManager reads the settings at this moment, and the result passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createMgaManager(context, appContext, iSettings, iRepository, eventBus));
    }
}
