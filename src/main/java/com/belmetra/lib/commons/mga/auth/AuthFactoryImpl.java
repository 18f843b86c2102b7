/*
 * Implements SessionFactory by building a new AuthChecker from the given HTTP client and context.
 */
package com.belmetra.lib.commons.mga.auth;

import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.SessionFactory;
import com.belmetra.lib.commons.mga.auth.impl.AuthChecker;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

/**
 * ComponentBuilder's default session factory: a plain AuthChecker.
 */
public class AuthFactoryImpl implements SessionFactory {
    @Override
    public AuthClient createSession(IHttpClient httpClient, MgaContext config) {
        // Each call returns a fresh instance; no session is shared or kept between calls.
        return new AuthChecker(httpClient, config);
    }
}
