package com.belmetra.longanone.injection;

import com.belmetra.lib.commons.cherry.api.AppContext;

import dagger.internal.Preconditions;

public final class AppContextProvider {
    public static AppContext provideAppContext() {
        // Returns a new AppContext from createAppContext, passed through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createAppContext());
    }
}
