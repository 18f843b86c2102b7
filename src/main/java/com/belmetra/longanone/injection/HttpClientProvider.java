package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class HttpClientProvider {
    public static IHttpClient provideHttpClient(Context context, OkHttpClient okHttpClient) {
        // Passes createHttpClient's result through Preconditions.checkNotNullFromProvides, with the arguments in the same order.
        return Preconditions.checkNotNullFromProvides(AppComponents.createHttpClient(context, okHttpClient));
    }
}
