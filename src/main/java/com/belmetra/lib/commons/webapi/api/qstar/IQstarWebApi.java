/*
 * query() sends one request and returns the parsed qstar envelope or throws ApiError.
 */
package com.belmetra.lib.commons.webapi.api.qstar;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;

public interface IQstarWebApi<T> {

    QstarApiResponse<T> query() throws ApiError;
}
