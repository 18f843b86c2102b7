/*
 * Creates the auth session the builder shares between store and manager; a null factory means
 * AuthFactoryImpl.
 */
package com.belmetra.lib.commons.mga;

import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public interface SessionFactory {
    AuthClient createSession(IHttpClient httpClient, MgaContext config);
}
