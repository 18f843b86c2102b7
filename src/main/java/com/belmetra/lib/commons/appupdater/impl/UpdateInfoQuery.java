/*
 * Posts a form holding partner, key and MAC to the update endpoint and returns the parsed response
 * wrapping UpdateInfo. UpdateManager calls query and reads the response's result field.
 */
package com.belmetra.lib.commons.appupdater.impl;

import com.belmetra.lib.commons.appupdater.UpdateApi;
import com.belmetra.lib.commons.appupdater.UpdateInfo;
import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponse;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.util.HashMap;

public class UpdateInfoQuery implements UpdateApi {
    private final IHttpClient httpClient;
    private final String[] baseUrls;
    /**
     * This path is joined directly after the base URL, so a base URL that ends in '/' produces a
     * double slash.
     */
    private final String apiPath = "/api/longan/apk/update/v2/";

    private final String partner;
    private final String saiKey = "YOUR_SAI_KEY";
    private final String mac;

    public UpdateInfoQuery(IHttpClient httpClient, String[] baseUrls, String partner, String mac) {
        this.httpClient = httpClient;
        this.baseUrls = baseUrls;
        this.partner = partner;
        this.mac = mac;
    }

    @Override
    public QstarApiResponse<UpdateInfo> query() throws ApiError {
        // Only the first base URL is ever used. An empty array makes query return null instead of
        // sending a request.
        if (baseUrls.length > 0) {
            var api = baseUrls[0] + this.apiPath;
            var payload = new HashMap<String, String>();
            payload.put("partner", partner);
            payload.put("sai", saiKey);
            payload.put("mac", mac);

            return httpClient.postQstarApiResponse(api, payload, UpdateInfo.class);
        }
        return null;
    }
}
