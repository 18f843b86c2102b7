package com.belmetra.lib.commons.cherry.api.login;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;

/**
 * One login of one account: authenticates with the portal and downloads its data into the local
 * store, posting progress as it goes.
 */
public interface ILogin {

    /**
     * Runs the login on the calling (background) thread. The ApiError's message is shown to the
     * user.
     */
    void login() throws ApiError;

    /**
     * Asks a running login to stop at its next step; safe from any thread, and when idle.
     */
    void stop();
}
