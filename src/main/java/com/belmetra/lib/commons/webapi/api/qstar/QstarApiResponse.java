/*
 * Plain public fields with no checks; result holds whatever T the response was parsed with.
 */
package com.belmetra.lib.commons.webapi.api.qstar;

/**
 * The qstar envelope: state "10000" means success, result holds the data.
 */
public class QstarApiResponse<T> {

    public String state;

    public String message;

    public T result;
}
