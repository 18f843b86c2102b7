/*
 * Common JSON envelope for market replies: a state code, a message and a result whose type is set
 * by each subclass.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.api;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QueryResponse<T> implements Serializable {
    public String state;
    public String message;
    public T result;

    /**
     * Parsed but never read by MarketApiClient, which checks only state.
     */
    public String code;

    @Override
    public String toString() {
        return "QueryResponse{" +
                "state='" + state + '\'' +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", code='" + code + '\'' +
                '}';
    }
}
