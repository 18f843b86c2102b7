package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import e.b.c_2;
import g.a.a_2;
import okhttp3.OkHttpClient;

public final class HttpClientProvider implements a_2 {
    public static IHttpClient provideHttpClient(Context context, OkHttpClient okHttpClient) {
        // Passes createHttpClient's result through c_2.c, with the arguments in the same order.
        return c_2.c(AppComponents.createHttpClient(context, okHttpClient));
    }
}
