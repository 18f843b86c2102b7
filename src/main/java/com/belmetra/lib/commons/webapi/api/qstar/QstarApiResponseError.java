/*
 * Turns a non-success envelope into an ApiError while keeping the envelope readable through
 * getResponse().
 */
package com.belmetra.lib.commons.webapi.api.qstar;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;

/**
 * A qstar envelope whose state is not success.
 */
public class QstarApiResponseError extends ApiError {

    private final QstarApiResponse<?> response;

    public QstarApiResponseError(QstarApiResponse<?> response) {
        // Without a message the text is "State: " plus the state, which gives "State: null" when
        // the state is missing too.
        super(response.message != null ? response.message : "State: " + response.state);
        this.response = response;
    }

    public QstarApiResponse<?> getResponse() {
        return response;
    }
}
