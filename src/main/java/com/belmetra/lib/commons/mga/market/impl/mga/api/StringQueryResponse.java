/*
 * Fixes the result type to String so Gson can resolve it from this class alone.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.api;

public class StringQueryResponse extends QueryResponse<String> {
}
