package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;

import e.b.c_2;
import g.a.a_2;

public final class PlayerAgentProvider implements a_2 {

    public static d.c.a.a.a.a_2 providePlayerAgent(Context context, AppContext appContext) {
        // Returns the agent with the user agent already set, passed through c_2.c.
        return c_2.c(AppComponents.createPlayerAgent(context, appContext));
    }
}
