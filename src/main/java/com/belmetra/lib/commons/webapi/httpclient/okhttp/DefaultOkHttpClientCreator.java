/*
 * Builds an OkHttp client builder that checks server certificates against the platform's default
 * trust store and sets 60-second connect and read timeouts. Callers get a builder they can
 * configure further before build(), or null when TLS setup fails.
 */
package com.belmetra.lib.commons.webapi.httpclient.okhttp;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 默认的OkHttp配置
 */
public class DefaultOkHttpClientCreator {

    /**
     * 使用系统默认的证书校验
     * @return OkHttpClient.Builder, 失败时返回 null
     */
    public static OkHttpClient.Builder create() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system default trust anchors.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            // The first trust manager is cast to X509TrustManager and passed with the socket
            // factory, so OkHttp verifies with the same manager the SSLContext was initialised
            // with.
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sc.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
            return null;
        }
    }

}
