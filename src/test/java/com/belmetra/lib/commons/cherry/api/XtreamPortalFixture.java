/*
 * Starts a local `PortalServer` and builds a repository through `RepositoryBuilder` whose login
 * factory always creates Xtream login handlers. Tests call `login` to store and log in an account,
 * `rebuild` to simulate a restart over the same stores, and `close` when done. One OkHttp client
 * serves both the repository and `status`, which probes play addresses. Executors, the app context
 * and the watchdog owner are created once and survive every rebuild.
 */
package com.belmetra.lib.commons.cherry.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.cherry.api.login.LoginFactory;
import com.belmetra.lib.commons.cherry.api.login.handler.XtreamLoginDataHandler;
import com.belmetra.lib.commons.cherry.api.watchdog.IdleWatchdog;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.DefaultOkHttpClientCreator;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.OkHttpHttpClient;
import com.belmetra.stubs.portal.PortalServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Clock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The stand-in portal on a free loopback port and a repository built as the app builds it, with
 * a login factory that makes Xtream logins.
 */
public final class XtreamPortalFixture {
    public final PortalServer server;
    public final IAppExecutors executors = new AppExecutors(2, 1, 1);
    /**
     * The empty braces make an anonymous subclass of `AppContext`.
     */
    public final AppContext appContext = new AppContext("test") {
    };
    /**
     * Passed to every login handler; tests may observe it.
     */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    private final OkHttpClient okHttp = DefaultOkHttpClientCreator.create().build();
    private final IHttpClient httpClient;
    private final WatchdogOwner watchdogOwner;
    public IRepository repository;

    public XtreamPortalFixture() {
        this(null);
    }

    /** With another data file for the stand-in (null: the bundled one). */
    public XtreamPortalFixture(Path dataFile) {
        // Port 0 takes a free port; a null `dataFile` keeps the server's bundled data.
        server = PortalServer.start(0, Clock.systemUTC(), dataFile);
        Application app = RuntimeEnvironment.getApplication();
        // The app context must hold the application and executors before the repository is built
        // in `rebuild`.
        appContext.init(app, executors);
        // what the utilcode library's file provider does when a device starts the app
        com.blankj.utilcode.util.Utils.init(app);
        httpClient = new OkHttpHttpClient(app, okHttp);
        // Whatever the protocol, the watchdog is an `IdleWatchdog`.
        watchdogOwner = new WatchdogOwner(executors, (protocol, repo, ex) -> new IdleWatchdog());
        // Builds the first repository; the constructor relies on `repository` being set before any
        // `login` call.
        rebuild();
    }

    /**
     * A new repository over the same stores, as after an app restart.
     */
    public IRepository rebuild() {
        // The previous repository is closed before a new one opens the same stores; only the
        // newest is kept in `repository`.
        if (repository != null) {
            ((Repository) repository).close();
        }
        repository = new RepositoryBuilder()
                .setAppContext(appContext)
                .setHttpClient(httpClient)
                .setWatchdogOwner(watchdogOwner)
                .setLoginFactory(new LoginFactory() {
                    @Override
                    public ILogin create(Account account, IRepository repo, MutableLiveData<Integer> progress) {
                        // The cast requires the builder to produce a `Repository` instance.
                        return new XtreamLoginDataHandler(account, (Repository) repo, progress);
                    }
                })
                .build(RuntimeEnvironment.getApplication());
        return repository;
    }

    /**
     * Stores an Xtream account for the stand-in (or another address) and logs it in.
     */
    public Account login(String serverUrl, String username, String password) throws ApiError {
        Account account = new Account();
        account.protocol = Protocol.Xtream;
        account.nickname = "stand-in";
        account.serverUrl = serverUrl;
        account.username = username;
        account.password = password;
        // The account is stored first so it has an id before a login handler is created for it.
        account.id = repository.create(account);
        repository.createLoginHandler(account, progress).login();
        // Idling the main looper delivers whatever the login posted there before the caller
        // inspects the results.
        shadowOf(Looper.getMainLooper()).idle();
        return account;
    }

    public Account login(String username, String password) throws ApiError {
        return login(server.baseUrl(), username, password);
    }

    /**
     * The HTTP status the stand-in gives for a play address.
     */
    public int status(String url) throws IOException {
        // try-with-resources closes the response body even though only the status code is read.
        try (Response response = okHttp.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }

    /**
     * Teardown order: the repository first, then the HTTP server, then the executor threads.
     */
    public void close() {
        ((Repository) repository).close();
        server.stop();
        executors.shutdownNow();
    }
}
