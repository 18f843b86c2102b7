/*
 * Implementations report unparsable text as ApiError, so callers handle parse failures alongside
 * network ones.
 */
package com.belmetra.lib.commons.webapi.httpclient;

/**
 * Turns a response string into an object of the given class.
 */
public interface IJsonConvert<T> {

    T convert(String raw, Class<T> clazz) throws ApiError;
}
