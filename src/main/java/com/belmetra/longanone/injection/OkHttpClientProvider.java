package com.belmetra.longanone.injection;

import e.b.c_2;
import g.a.a_2;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements a_2 {
    public static OkHttpClient provideOkHttpClient() {
        // createOkHttpClient may return null, and that result goes through c_2.c.
        return c_2.c(AppComponents.createOkHttpClient());
    }
}
