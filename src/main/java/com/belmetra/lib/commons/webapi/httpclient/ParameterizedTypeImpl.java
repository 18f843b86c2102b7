/*
 * Holds a raw class and its type arguments, e.g. QstarApiResponse with the result class as its one
 * argument, so Gson can be given the full generic type.
 */
package com.belmetra.lib.commons.webapi.httpclient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A generic type such as QstarApiResponse&lt;T&gt; built at run time, for Gson.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A copy, so callers cannot change the stored arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // Null marks a top-level type rather than a nested one.
        return null;
    }
}
