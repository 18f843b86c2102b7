package com.belmetra.longanone.injection;

import com.belmetra.lib.commons.cherry.api.AppContext;

import e.b.c_2;
import g.a.a_2;

public final class AppContextProvider implements a_2 {
    public static AppContext provideAppContext() {
        // Returns a new AppContext from createAppContext, passed through c_2.c.
        return c_2.c(AppComponents.createAppContext());
    }
}
