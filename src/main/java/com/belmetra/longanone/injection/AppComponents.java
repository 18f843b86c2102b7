/*
 * Static factories for the app's services: HTTP clients, app context, executors, repository, event
 * bus, key controller, market component, playback helper, update checker and watchdog owner. Each
 * provider class calls one of them and passes the result through Dagger's null check. The outputs
 * feed one another through parameters. The OkHttpClient goes into createHttpClient, and
 * createRepository takes the app context, HTTP client, login factory and watchdog owner.
 * createMgaManager takes that repository and the bus, and the executors and router build the
 * watchdog owner.
 */
package com.belmetra.longanone.injection;

import android.content.Context;

import com.belmetra.lib.commons.appupdater.check.UpdateChecker;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.RepositoryBuilder;
import com.belmetra.lib.commons.cherry.api.login.ILoginFactory;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.ComponentBuilder;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.mga.ServerMode;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.DefaultOkHttpClientCreator;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.OkHttpHttpClient;
import com.belmetra.longanone.remote.keys.ControllerFactory;
import com.belmetra.longanone.remote.keys.KeyController;
import com.belmetra.longanone.vod.auth.AuthSessionFactory;
import com.belmetra.longanone.vod.appupdate.StalkerAppUpdater;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.login.StalkerWatchdogFactory;

import org.greenrobot.eventbus.EventBus;

import app.player.TimeShiftPlaybackHelper;
import okhttp3.OkHttpClient;

public abstract class AppComponents {
    private static final QLog LOG = QLog.build(AppComponents.class);

    /**
     * Wraps the given OkHttpClient in the library's IHttpClient, which is the type
     * createRepository accepts.
     */
    public static IHttpClient createHttpClient(
            Context context, OkHttpClient okHttpClient) {
        return new OkHttpHttpClient(context, okHttpClient);
    }

    public static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder =
                DefaultOkHttpClientCreator.create();

        // DefaultOkHttpClientCreator can yield no builder, and the null returned here then makes
        // OkHttpClientProvider's checkNotNullFromProvides throw a NullPointerException instead of
        // injecting null.
        if (builder == null)
            return null;

        return builder
                .build();
    }

    public static AppContext createAppContext() {
        // Each call builds a new anonymous AppContext; its init override only calls super, so it
        // behaves like the base class.
        return new AppContext("<APP_IDENTITY>") {
            @Override
            public void init(Context context, IAppExecutors appExecutors) {
                super.init(context, appExecutors);
            }
        };
    }

    public static IAppExecutors createAppExecutors() {
        return new AppExecutors(4, 1, 2);
    }

    public static IRepository createRepository(
            Context context,
            AppContext appContext,
            IHttpClient httpClient,
            ILoginFactory loginFactory,
            WatchdogOwner watchdogOwner) {
        // The builder collects the app context, HTTP client, watchdog owner and login factory, and
        // build(context) creates the repository from all four.
        return new RepositoryBuilder()
                .setAppContext(appContext)
                .setHttpClient(httpClient)
                .setWatchdogOwner(watchdogOwner)
                .setLoginFactory(loginFactory)
                .build(context);
    }

    public static EventBus createEventBus() {
        // getDefault returns EventBus's process-wide instance, so every caller, including
        // BroadcastHelper and the market component, shares one bus.
        return EventBus.getDefault();
    }

    public static KeyController createLoginComponent(ControllerFactory factory) {
        return factory.createController();
    }

    public static MarketComponent createMgaManager(
            Context context,
            AppContext appContext,
            ISettings settings,
            IRepository repository,
            EventBus eventBus) {
        // Settings are read once, here, so later changes to the proxy, local-cache or start-mode
        // settings do not reach a component already built. ServerMode.fromValue maps the stored
        // int, and preload and warm-up are both turned off.
        return new ComponentBuilder()
                .setSessionFactory(new AuthSessionFactory(
                        settings,
                        repository))
                .setProxyEnabled(
                        settings.getBoolean(SettingKeys.EnableMultipleAccountForWebAdd))
                .setMode(ServerMode.fromValue(
                        settings.getInt(SettingKeys.AppStartMode)))
                .setUseLocalCache(
                        settings.getBoolean(SettingKeys.SupportChangeMacPrefix))
                .setPreload(false)
                .setWarmUp(false)
                .setEventBus(eventBus)
                .build(context, appContext.getAppIdentity());
    }
    /**
     * Passes appContext's player user agent to agent.setUserAgent before returning the new factory.
     */
    public static TimeShiftPlaybackHelper createPlayerAgent(Context context, AppContext appContext) {
        TimeShiftPlaybackHelper agent = new TimeShiftPlaybackHelper(context);
        agent.setUserAgent(appContext.getPlayerUserAgent());
        return agent;
    }

    public static UpdateChecker createAppUpdater(Context context) {
        return new StalkerAppUpdater(context,"<UPDATER_APP_ID>");
    }

    public static WatchdogOwner  createWatchdogOwner(
            IAppExecutors executors,
            NavigationRouter navigationRouter) {
        // A fresh watchdog factory and owner are made on each call; the router reaches the owner
        // only through the factory.
        StalkerWatchdogFactory factory = new StalkerWatchdogFactory(navigationRouter);
        return new WatchdogOwner (executors, factory);
    }

}
