/*
 * Supplies the repository for injection by delegating to AppComponents.createRepository. That
 * method gives RepositoryBuilder the app context, HTTP client, watchdog owner and login factory,
 * then calls build with the context. Each call makes a new repository, and a null result throws a
 * NullPointerException instead of being injected.
 */
package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.login.ILoginFactory;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import dagger.internal.Preconditions;

public final class RepositoryProvider {
    public static IRepository provideRepository(
            Context context,
            AppContext appContext,
            IHttpClient httpClient,
            ILoginFactory loginFactory,
            WatchdogOwner watchdogOwner) {
        // Forwards all five arguments unchanged and in order to createRepository, then passes the
        // repository through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createRepository(context, appContext, httpClient, loginFactory, watchdogOwner));
    }
}
