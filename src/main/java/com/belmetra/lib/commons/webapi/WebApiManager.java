/*
 * Lazily builds one OkHttp-backed IHttpClient on the first request and hands that same instance to
 * every later caller.
 */
package com.belmetra.lib.commons.webapi;

import android.content.Context;

import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.DefaultOkHttpClientCreator;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.OkHttpHttpClient;

/**
 * Holds the one http client of the process.
 */
public class WebApiManager {

    private static final WebApiManager INSTANCE = new WebApiManager();

    private IHttpClient httpClient;

    public static WebApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two threads cannot both see null and build two clients; later contexts are
     * ignored, and only the application context is kept, so the singleton holds no Activity.
     */
    public synchronized IHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new OkHttpHttpClient(context.getApplicationContext(), DefaultOkHttpClientCreator.create().build());
        }
        return httpClient;
    }
}
