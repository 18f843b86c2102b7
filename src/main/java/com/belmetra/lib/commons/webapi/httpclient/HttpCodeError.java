/*
 * Keeps the status for getCode(); code 404 gives the message "Http Code Error: 404".
 */
package com.belmetra.lib.commons.webapi.httpclient;

/**
 * The server answered with an unsuccessful HTTP status code.
 */
public class HttpCodeError extends ApiError {

    private final int code;

    public HttpCodeError(int code) {
        super("Http Code Error: " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
