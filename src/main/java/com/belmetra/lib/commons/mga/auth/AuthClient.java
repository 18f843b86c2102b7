package com.belmetra.lib.commons.mga.auth;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;

/**
 * The device's licence session with the mga servers.
 */
public interface AuthClient {
    /**
     * Asks the servers whether this device is authorized; throws when none could answer.
     */
    boolean isAuthorized() throws ApiError;

    /**
     * Forgets a positive answer, so the next isAuthorized asks again.
     */
    void reset();
}
