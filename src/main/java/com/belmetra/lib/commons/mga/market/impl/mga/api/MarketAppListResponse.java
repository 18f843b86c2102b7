/*
 * Fixes the result type to List<MarketApp> so Gson can resolve it from this class alone.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.api;

import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

import java.util.List;

public class MarketAppListResponse extends QueryResponse<List<MarketApp>> {
}
