/*
 * Assembles a MarketComponent from optional settings. build creates an MgaContext, then picks an
 * HTTP client, executors and auth session, and uses them to create and configure an app store and
 * a manager. It wraps the results in a MarketComponentImpl. The setters return the builder so
 * calls can be chained, and any collaborator left null falls back to a default implementation at
 * build time. The store and the manager receive the same context, client, executors and session,
 * so they share one auth session and one executor set.
 */
package com.belmetra.lib.commons.mga;

import android.content.Context;

import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.apps.MarketAppStore;
import com.belmetra.lib.commons.mga.apps.MarketAppStoreFactory;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.mga.auth.AuthFactoryImpl;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.mga.manager.ManagerFactoryImpl;
import com.belmetra.lib.commons.mga.manager.ManagerSdk;
import com.belmetra.lib.commons.webapi.WebApiManager;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class ComponentBuilder {

    private ServerMode mode = ServerMode.ALL;
    private SessionFactory sessionFactory;
    private boolean proxyEnabled = false;
    private boolean useLocalCache = false;
    /**
     * Left null unless set elsewhere; a null or empty list makes MgaContext load hosts from
     * preferences, a system file and its built-in defaults.
     */
    private List<String> hosts;
    private ComponentCreator<MarketAppStore<MarketApp>> repositoryFactory;
    private ComponentCreator<ManagerSdk> syncTaskFactory;

    /**
     * Passed to the store's setAutoUpdate; syncEnabled plays the same role for the manager.
     */
    private boolean allowFallback = true;
    private CachePolicy updatePolicy = CachePolicy.WhenNew;
    private long cacheDuration = 86400;
    /**
     * Null by default and passed to the store's setCacheDir unchanged.
     */
    private File cacheDir;
    private EventBus eventBus;
    private IAppExecutors executors;
    private IHttpClient httpClient;

    private boolean syncEnabled = true;

    private CachePolicy retryPolicy = CachePolicy.WhenNew;
    private boolean preload = false;
    private boolean warmUp = false;

    private boolean checkUpdates = true;

    /**
     * Order matters here: the config, client, executors and session must all exist before either
     * factory runs, because both factories receive them.
     */
    public MarketComponent build(Context context, String appKey) {
        MgaContext config = new MgaContext(context, hosts, appKey, eventBus);
        config.setCheckUpdates(checkUpdates);
        config.setServerMode(mode);
        config.setUseLocalCache(useLocalCache);
        config.setProxyEnabled(proxyEnabled);
        // A supplied client takes precedence; otherwise the WebApiManager client for this context
        // is used, and that choice isn't stored, so each build looks it up again.
        IHttpClient client = httpClient;
        if (client == null) {
            client = WebApiManager.getInstance().getHttpClient(context);
        }
        // Unlike the client, default executors are written back to the field, so later builds from
        // the same builder reuse the same AppExecutors.
        if (executors == null) {
            executors = new AppExecutors();
        }
        // The default AuthFactoryImpl is created inline and not stored, so each build makes a
        // fresh session.
        AuthClient apiSession = (sessionFactory == null ? new AuthFactoryImpl() : sessionFactory)
                .createSession(client, config);

        // Like executors, the default store factory is kept in the field after the first build.
        if (repositoryFactory == null) {
            repositoryFactory = new MarketAppStoreFactory();
        }
        MarketAppStore<MarketApp> repository = repositoryFactory
                .create(context, config, client, executors, apiSession);
        repository.setAutoUpdate(allowFallback);
        repository.setUpdatePolicy(updatePolicy);
        repository.setCacheExpiry(cacheDuration);
        repository.setCacheDir(cacheDir);

        // With preload set, the store is initialised during build, on the calling thread.
        if (preload) {
            repository.initialize(context);
        }

        if (syncTaskFactory == null) {
            syncTaskFactory = new ManagerFactoryImpl();
        }

        ManagerSdk syncTask = syncTaskFactory
                .create(context, config, client, executors, apiSession);
        syncTask.setAutoUpdate(syncEnabled);
        syncTask.setUpdatePolicy(retryPolicy);
        // init runs only after setAutoUpdate and setUpdatePolicy have been applied.
        if (warmUp) {
            syncTask.init(context);
        }

        return new MarketComponentImpl(context, config, executors, apiSession, repository, syncTask);
    }

    /**
     * None of the setters validates its argument, so a null mode is passed straight to MgaContext.
     */
    public ComponentBuilder setMode(ServerMode mode) {
        this.mode = mode;
        return this;
    }

    public ComponentBuilder setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
        return this;
    }

    public ComponentBuilder setProxyEnabled(boolean proxyEnabled) {
        this.proxyEnabled = proxyEnabled;
        return this;
    }

    public ComponentBuilder setUseLocalCache(boolean useLocalCache) {
        this.useLocalCache = useLocalCache;
        return this;
    }

    public ComponentBuilder setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        return this;
    }

    public ComponentBuilder setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public ComponentBuilder setWarmUp(boolean warmUp) {
        this.warmUp = warmUp;
        return this;
    }
}
