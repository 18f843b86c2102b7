package com.belmetra.lib.commons.webapi.api.normal;

/**
 * Marks what a web api reads its request values from.
 */
public interface IWebApiContext {
}
