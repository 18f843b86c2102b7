/*
 * Remote source of the full app list and of per-entry details; failures are reported as ApiError.
 */
package com.belmetra.lib.commons.mga.apps.source;

import com.belmetra.lib.commons.mga.apps.list.MarketItem;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import java.util.List;

public interface AppSource {
    <T> List<T> fetchAll() throws ApiError;

    <E extends MarketItem> String fetchDetail(E entry) throws ApiError;
}
