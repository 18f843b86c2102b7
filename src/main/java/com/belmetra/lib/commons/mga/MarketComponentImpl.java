/*
 * Holds the objects produced by ComponentBuilder and hands them out, initialising the app store
 * lazily on first access. getAppRepository is synchronized, so concurrent first calls run
 * initialize only once per instance.
 */
package com.belmetra.lib.commons.mga;

import android.content.Context;

import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.apps.MarketAppStore;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.mga.manager.ManagerSdk;

public class MarketComponentImpl implements MarketComponent {
    /**
     * Despite its name, this field holds the MgaContext that getConfig returns.
     */
    private final MgaContext appRepository;
    private final IAppExecutors executors;
    private final AuthClient apiSession;
    private final MarketAppStore<MarketApp> repository;
    /**
     * Kept for the component's lifetime, though no interface method returns it or the executors.
     */
    private final ManagerSdk syncTask;
    private final Context context;
    /** The builder does not preload the store, so the first getAppRepository initialises it. */
    private boolean initialized;


    public MarketComponentImpl(Context context, MgaContext config, IAppExecutors executors, AuthClient apiSession,
                               MarketAppStore<MarketApp> repository, ManagerSdk syncTask) {
        this.context = context;
        this.appRepository = config;
        this.executors = executors;
        this.apiSession = apiSession;
        this.repository = repository;
        this.syncTask = syncTask;
    }

    @Override
    public synchronized MarketAppStore<MarketApp> getAppRepository() {
        // The flag is set before initialize runs, so if initialize throws, later calls return the
        // store without retrying.
        if (!initialized) {
            initialized = true;
            repository.initialize(context);
        }
        return repository;
    }

    @Override
    public MgaContext getConfig() {
        return appRepository;
    }

    @Override
    public AuthClient getApiSession() {
        return apiSession;
    }
}
