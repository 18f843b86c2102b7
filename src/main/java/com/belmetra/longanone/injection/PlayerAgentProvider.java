package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;

import dagger.internal.Preconditions;

public final class PlayerAgentProvider {

    public static app.player.TimeShiftPlaybackHelper providePlayerAgent(Context context, AppContext appContext) {
        // Returns the agent with the user agent already set, passed through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createPlayerAgent(context, appContext));
    }
}
