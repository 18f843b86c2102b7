/*
 * Exposes AppComponents.createAppExecutors to dependency injection, so a null result fails with a
 * NullPointerException instead of being injected.
 */
package com.belmetra.longanone.injection;

import com.belmetra.lib.commons.future.IAppExecutors;

import dagger.internal.Preconditions;

public final class AppExecutorsProvider {
    public static IAppExecutors provideAppExecutors() {
        // Returns createAppExecutors' result passed through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createAppExecutors());
    }
}
