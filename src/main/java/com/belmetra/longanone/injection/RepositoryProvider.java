package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.login.ILoginFactory;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import e.b.c_2;
import g.a.a_2;

public final class RepositoryProvider implements a_2 {
    public static IRepository provideRepository(
            Context context,
            AppContext appContext,
            IHttpClient httpClient,
            ILoginFactory loginFactory,
            WatchdogOwner watchdogOwner) {
        // Forwards all five arguments unchanged and in order to createRepository, then passes the
        // repository through c_2.c.
        return c_2.c(AppComponents.createRepository(context, appContext, httpClient, loginFactory, watchdogOwner));
    }
}
