/*
 * Collects base URLs, an app id and optionally an HTTP client. build then assembles an update
 * query and returns an UpdateManager that reports whether an update exists. The setters must be
 * called before build, because build reads the fields at the time it is called.
 */
package com.belmetra.lib.commons.appupdater;

import android.content.Context;

import com.belmetra.lib.commons.appupdater.impl.UpdateInfoQuery;
import com.belmetra.lib.commons.appupdater.impl.UpdateManager;
import com.belmetra.lib.commons.deviceutil.DeviceInfo;
import com.belmetra.lib.commons.webapi.WebApiManager;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

/**
 * APK自动更新辅助类
 */
public class UpdateClientBuilder {
    /**
     * Used when setBaseUrls is never called or is given null or an empty array.
     */
    private String[] baseUrls = {
            "https://test.updates.example:8011",
            "https://updates.example"
    };
    private String appId;
    private IHttpClient httpClient;

    public UpdateStatus build(Context context) {
        // The client obtained from WebApiManager is cached in the field, so later builds on this
        // builder reuse it.
        if(httpClient == null) {
            httpClient = WebApiManager.getInstance().getHttpClient(context);
        }
        // The device's MAC address, lowercased, is sent with the query as the device address.
        String address = DeviceInfo.getMacAddr().toLowerCase();
        String appId = this.appId;

        UpdateInfoQuery updateInfoQuery = new UpdateInfoQuery(httpClient, baseUrls, appId, address);
        return new UpdateManager(context, updateInfoQuery);
    }

    public UpdateClientBuilder setBaseUrls(String[] baseUrls) {
        if(baseUrls != null && baseUrls.length != 0) {
            this.baseUrls = baseUrls;
        }
        return this;
    }

    public UpdateClientBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
