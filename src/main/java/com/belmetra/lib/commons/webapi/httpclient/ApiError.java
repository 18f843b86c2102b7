/*
 * Checked base of the web api failures here, so one catch covers HTTP code, IO, JSON and qstar
 * errors.
 */
package com.belmetra.lib.commons.webapi.httpclient;

/**
 * A failed web api call; its message is what the caller shows or checks.
 */
public class ApiError extends Exception {

    public ApiError(String message) {
        super(message);
    }

    public ApiError(String message, Throwable cause) {
        super(message, cause);
    }
}
