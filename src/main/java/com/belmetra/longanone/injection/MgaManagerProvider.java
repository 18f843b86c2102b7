package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;

import org.greenrobot.eventbus.EventBus;

import e.b.c_2;
import g.a.a_2;

public final class MgaManagerProvider implements a_2 {
    public static MarketComponent provideMgaManager(
            Context context,
            AppContext appContext, ISettings iSettings, IRepository iRepository, EventBus eventBus) {
        // createMgaManager reads the settings at this moment, and the result passes through c_2.c.
        return c_2.c(AppComponents.createMgaManager(context, appContext, iSettings, iRepository, eventBus));
    }
}
