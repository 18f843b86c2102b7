package com.belmetra.lib.commons.webapi.api;

/**
 * Marks the data classes that a web api answers with.
 */
public interface IWebApiResponse {
}
