package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.appupdater.check.UpdateChecker;

import e.b.c_2;
import g.a.a_2;

public final class AppUpdaterProvider implements a_2 {
    public static UpdateChecker provideAppUpdater(Context context) {
        // Passes the StalkerAppUpdater from createAppUpdater through c_2.c.
        return c_2.c(AppComponents.createAppUpdater(context));
    }
}
