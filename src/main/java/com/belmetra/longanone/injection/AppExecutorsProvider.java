package com.belmetra.longanone.injection;

import com.belmetra.lib.commons.future.IAppExecutors;

import e.b.c_2;
import g.a.a_2;

public final class AppExecutorsProvider implements a_2 {
    public static IAppExecutors provideAppExecutors() {
        // Returns createAppExecutors' result passed through c_2.c.
        return c_2.c(AppComponents.createAppExecutors());
    }
}
