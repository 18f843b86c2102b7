/*
 * Builds the POST request that sends this device's app key, MAC address, serial number and locale
 * country to one host's auth endpoint and parses the reply as an AuthResult.
 */
package com.belmetra.lib.commons.mga.auth.impl;

import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.webapi.api.MethodType;
import com.belmetra.lib.commons.webapi.api.qstar.AbstractQstarWebApi;
import com.belmetra.lib.commons.webapi.api.qstar.IQstarWebApi;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.util.Locale;
import java.util.Map;

public class AuthWebApi extends AbstractQstarWebApi<AuthResult> implements IQstarWebApi<AuthResult> {

    private final String apiUrl;

    public AuthWebApi(IHttpClient client, MgaContext webApiContext, String host) {
        super(client, webApiContext, MethodType.POST);
        if (host.endsWith("/")) {
            this.apiUrl = host + "api/app/auth/";
        } else {
            this.apiUrl = host + "/api/app/auth/";
        }
    }

    @Override
    protected String getApiUrl() {
        return apiUrl;
    }

    @Override
    protected void prepare(Map<String, String> params, Map<String, String> data) {
        MgaContext mgaContext = (MgaContext) webApiContext;
        data.put("app", mgaContext.getAppKey());
        data.put("mac", mgaContext.getMacAddress());
        data.put("sn", mgaContext.getSerialNo());
        // Country comes from the default locale, so "US" becomes "us"; it is empty when the locale
        // has no country.
        data.put("country", Locale.getDefault().getCountry().toLowerCase());
    }
}
