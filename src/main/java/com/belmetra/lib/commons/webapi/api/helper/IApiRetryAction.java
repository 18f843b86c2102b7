/*
 * Callable-like action returning T, with ApiError as its only checked failure.
 */
package com.belmetra.lib.commons.webapi.api.helper;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;

public interface IApiRetryAction<T> {

    T action() throws ApiError;
}
