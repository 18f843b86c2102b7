/*
 * Fetches the market app list and a per-app string result from the context's current host, parsing
 * each JSON reply with Gson. Both calls treat a state of "10000" as success and turn any other
 * state into an ApiError carrying the server's message. The current host is the one AuthChecker
 * stores after a successful check, so that check is expected to run first.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.api;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.apps.list.MarketItem;
import com.belmetra.lib.commons.mga.apps.source.AppSource;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketApiClient implements AppSource {

    private final MgaContext context;
    private final IHttpClient client;

    public MarketApiClient(MgaContext context, IHttpClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    @NonNull
    public List<MarketApp> fetchAll() throws ApiError {
        String url = context.getCurrentHost() + "/api/market/app/list/";
        // The list request carries the same app, mac and sn identity that AuthWebApi sends.
        Map<String, String> post = new HashMap<>();
        post.put("app", context.getAppKey());
        post.put("mac", context.getMacAddress());
        post.put("sn", context.getSerialNo());

        String content = client.rawPost(url, post);
        MarketAppListResponse marketAppListResponse = new Gson().fromJson(content, MarketAppListResponse.class);
        // A missing state also counts as failure, because equals is called on the literal and
        // never on the possibly null field.
        if (!"10000".equals(marketAppListResponse.state)) {
            throw new ApiError(marketAppListResponse.message);
        }
        return marketAppListResponse.result;
    }

    @Override
    @NonNull
    public <E extends MarketItem> String fetchDetail(E item) throws ApiError {
        String url = context.getCurrentHost() + "/api/market/app/version/createLink/";
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", ((MarketApp) item).cmd);

        // Only the item's cmd is sent, in the third map of rawPost, with an empty second map.
        String content = client.rawPost(url, new HashMap<>(), params);
        StringQueryResponse sqr = new Gson().fromJson(content, StringQueryResponse.class);

        if (!"10000".equals(sqr.state)) {
            throw new ApiError(sqr.message);
        }
        return sqr.result;
    }

}
