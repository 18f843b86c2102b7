/*
 * Supplies a RemoteAccountAuth for each session request. It pairs the HTTP client and MGA context
 * given per call with the settings and repository captured at construction.
 */
package com.belmetra.longanone.vod.auth;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.SessionFactory;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public class AuthSessionFactory implements SessionFactory {
    private final ISettings settings;
    private final IRepository repository;

    public AuthSessionFactory(ISettings settings, IRepository repository) {
        this.settings = settings;
        this.repository = repository;
    }

    @Override
    public AuthClient createSession(IHttpClient client, MgaContext mgaContext) {
        // A new checker is built on every call, and none is cached or shared between sessions.
        return new RemoteAccountAuth(settings, repository, client, mgaContext);
    }
}
