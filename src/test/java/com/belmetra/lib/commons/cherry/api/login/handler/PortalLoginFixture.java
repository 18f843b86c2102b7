/*
 * Starts a local portal server and builds a repository whose login factory picks the Stalker or
 * playlist handler by the account's protocol, with `NullLogin` for anything else. Stalker accounts
 * get a `ConfirmingWatchdog` that appends each notice to the shared `notices` list and confirms it
 * at once, so tests can wait on that list. `account` stores an account, `await` pumps the main
 * looper until a condition holds, and `close` stops the watchdog, the database, the server and the
 * executors.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.RepositoryBuilder;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.cherry.api.login.LoginFactory;
import com.belmetra.lib.commons.cherry.api.login.login.NullLogin;
import com.belmetra.lib.commons.cherry.api.watchdog.IdleWatchdog;
import com.belmetra.lib.commons.cherry.api.watchdog.StalkerWatchdog;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogEvent;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.DefaultOkHttpClientCreator;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.OkHttpHttpClient;
import com.belmetra.stubs.portal.PortalServer;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in portal on a free loopback port and a repository built as AppComponents builds it,
 * with a login factory that picks the handler by protocol like the app's, and a Stalker watchdog
 * whose user confirms every notice at once.
 */
final class PortalLoginFixture {
    final PortalServer server = PortalServer.start(0);
    final IAppExecutors executors = new AppExecutors(4, 1, 2);
    final AppContext appContext = new AppContext("test") {
    };
    /**
     * The notices the watchdog showed, in order.
     */
    final List<WatchdogEvent> notices = new CopyOnWriteArrayList<>();
    /**
     * Creates the Stalker watchdogs; it is stopped first in `close`.
     */
    final WatchdogOwner watchdogOwner;
    final IRepository repository;

    /**
     * A condition the test waits for.
     */
    interface Condition {
        /**
         * May throw, so conditions can call repository or portal methods directly.
         */
        boolean met() throws Exception;
    }

    PortalLoginFixture() {
        Application app = RuntimeEnvironment.getApplication();
        appContext.init(app, executors);
        IHttpClient httpClient = new OkHttpHttpClient(app, DefaultOkHttpClientCreator.create().build());
        watchdogOwner = new WatchdogOwner(executors, (protocol, repository, ex) ->
                protocol == Protocol.Stalker ? new ConfirmingWatchdog(repository, ex, notices) : new IdleWatchdog());
        repository = new RepositoryBuilder()
                .setAppContext(appContext)
                .setHttpClient(httpClient)
                .setWatchdogOwner(watchdogOwner)
                .setLoginFactory(new LoginFactory() {
                    @Override
                    public ILogin create(Account account, IRepository repo, MutableLiveData<Integer> progress) {
                        switch (account.protocol) {
                            case Stalker:
                                return new StalkerLoginDataHandler(account, (Repository) repo, progress);
                            case PlayList:
                                return new PlaylistLoginDataHandler(account, (Repository) repo, progress);
                            default:
                                // Any protocol other than Stalker and PlayList gets a login that
                                // does nothing beyond taking the progress data.
                                return new NullLogin(progress);
                        }
                    }
                })
                .build(app);
    }

    /**
     * A stored account of that protocol.
     */
    Account account(Protocol protocol, String serverUrl, String mac) {
        Account account = new Account();
        account.protocol = protocol;
        account.nickname = protocol.getDisplayName();
        account.serverUrl = serverUrl;
        // Null for protocols without a MAC, as the playlist test passes.
        account.setMac(mac);
        // The account is stored here, so it has an id before a login handler is created for it.
        account.id = repository.create(account);
        return account;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000L;
        // The condition is checked before any idling, so one already true returns at once; on
        // timeout `fail` throws `AssertionError`, which ends the loop.
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            // Idling runs the main-thread work the watchdog posts; the sleep lets background
            // threads advance between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
    }

    void close() {
        // Order of teardown: the watchdog first, then the database, the server and the executor
        // threads.
        watchdogOwner.stop();
        repository.getRepositoryContext().closeDatabase();
        server.stop();
        executors.shutdownNow();
    }

    /**
     * Shows nothing: records each notice and confirms it as a user pressing OK would.
     */
    static final class ConfirmingWatchdog extends StalkerWatchdog {
        private final List<WatchdogEvent> notices;

        ConfirmingWatchdog(IRepository repository, IAppExecutors executors, List<WatchdogEvent> notices) {
            super(repository, executors);
            this.notices = notices;
        }

        @Override
        protected void showNoticeDialog(WatchdogEvent evt) {
            // Recorded before `onOk`, so a test that sees the notice in the list knows it was
            // shown before being confirmed.
            notices.add(evt);
            onOk(evt);
        }

        @Override
        protected void showRebootDialog(WatchdogEvent evt) {
            // Reboot requests are confirmed too, but not recorded in `notices`.
            onOk(evt);
        }
    }
}
