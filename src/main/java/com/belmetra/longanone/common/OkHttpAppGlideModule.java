package com.belmetra.longanone.common;

import android.content.Context;

import com.bumptech.glide.p.a_2;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.DefaultOkHttpClientCreator;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Glide module that loads remote images through OkHttp3.
 */
public class OkHttpAppGlideModule extends a_2 {

    /**
     * One client with 20-second connect and read timeouts serves every image load registered here;
     * these values replace whatever timeouts the client from create() carried.
     */
    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, com.bumptech.glide.i_2 registry) {
        OkHttpClient client = DefaultOkHttpClientCreator.create()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        registry.r(com.bumptech.glide.load.p.g_2.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.c_2.a_2(client));
    }
}
