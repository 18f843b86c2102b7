package com.belmetra.longanone.injection;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
    public static OkHttpClient provideOkHttpClient() {
        // createOkHttpClient may return null, and that result goes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createOkHttpClient());
    }
}
