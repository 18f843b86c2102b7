/*
 * Collects the optional parts of the repository through chained setters and hands them, with the
 * account store's file name, to the Repository constructor in build. Each setter only stores its
 * value, so setters can be called in any order and any number of times; the last value wins, and a
 * part never set stays null. build does not reset the builder, so calling it again passes the same
 * parts.
 */
package com.belmetra.lib.commons.cherry.api;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.db.AccountDatabase;
import com.belmetra.lib.commons.cherry.api.login.ILoginFactory;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

/**
 * Builds the Repository. Every part is optional: without an AppContext the system clock is used
 * and no section flags are set, without a login factory every login is a NullLogin, without a
 * watchdog owner no watchdog runs. The login handlers need the HTTP client.
 */
public class RepositoryBuilder {
    private AppContext appContext;
    private IHttpClient httpClient;
    private WatchdogOwner watchdogOwner;
    private ILoginFactory loginFactory;
    /**
     * Defaults to the shared account store file, and no setter here changes it, so build always
     * passes AccountDatabase.NAME.
     */
    private String accountDatabaseName = AccountDatabase.NAME;

    public RepositoryBuilder setAppContext(AppContext appContext) {
        this.appContext = appContext;
        return this;
    }

    public RepositoryBuilder setHttpClient(IHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public RepositoryBuilder setWatchdogOwner(WatchdogOwner watchdogOwner) {
        this.watchdogOwner = watchdogOwner;
        return this;
    }

    public RepositoryBuilder setLoginFactory(ILoginFactory loginFactory) {
        this.loginFactory = loginFactory;
        return this;
    }

    /**
     * Opens the stores and returns the repository (a Repository).
     */
    public IRepository build(Context context) {
        return new Repository(context, appContext, httpClient, watchdogOwner, loginFactory, accountDatabaseName);
    }
}
