/*
 * Supplies an update checker for injection by delegating to AppComponents with the caller's
 * context; each call yields a new instance, and null throws.
 */
package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.appupdater.check.UpdateChecker;

import dagger.internal.Preconditions;

public final class AppUpdaterProvider {
    public static UpdateChecker provideAppUpdater(Context context) {
        // Passes the StalkerAppUpdater from createAppUpdater through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createAppUpdater(context));
    }
}
