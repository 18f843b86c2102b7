/*
 * Wraps an IOException; other causes read "IO Error: " plus their message, e.g. "IO Error:
 * timeout", and stay reachable through getCause().
 */
package com.belmetra.lib.commons.webapi.httpclient;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * The request failed on the network; an unresolvable host gives "Unknown Host".
 */
public class HttpIOError extends ApiError {

    public HttpIOError(IOException cause) {
        super(cause instanceof UnknownHostException ? "Unknown Host" : "IO Error: " + cause.getMessage(), cause);
    }
}
