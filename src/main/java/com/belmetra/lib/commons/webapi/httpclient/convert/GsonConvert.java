/*
 * Stateless converter; each call builds a fresh Gson with default settings, so no configuration is
 * shared between calls.
 */
package com.belmetra.lib.commons.webapi.httpclient.convert;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IJsonConvert;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses a response with Gson; a parse failure is ApiError("Bad Json").
 */
public class GsonConvert<T> implements IJsonConvert<T> {

    @Override
    public T convert(String raw, Class<T> clazz) throws ApiError {
        try {
            return new Gson().fromJson(raw, clazz);
        } catch (JsonParseException err) {
            // JsonSyntaxException extends JsonParseException, so malformed text also lands here,
            // with Gson's error kept as the cause.
            throw new ApiError("Bad Json", err);
        }
    }
}
