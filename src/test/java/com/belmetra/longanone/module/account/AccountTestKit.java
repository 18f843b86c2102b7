/*
 * Builds one account-area setup per instance: a PortalServer on a free port, the app's executors
 * and settings, an AppContext with a fixed MAC, and a repository made by AppComponents with a
 * LoginHandlerFactory and a watchdog owner tied to a recording router. The router and broadcast
 * interfaces are dynamic proxies that append every call to a thread-safe list. Tests read those
 * lists with names and last, and poll them with await while the main looper is idled. Field
 * initialisers run before the constructor, so the router and executors already exist when the
 * repository is built. close must be called after each test to release the repository, the server
 * and the executor threads.
 */
package com.belmetra.longanone.module.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.DefaultOkHttpClientCreator;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.OkHttpHttpClient;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.injection.AppComponents;
import com.belmetra.longanone.login.LoginHandlerFactory;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.stubs.portal.PortalServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account area as the app joins it: the stand-in portal on a free loopback port, real
 * settings, executors and app context from AppComponents (with the stand-in's known MAC), and the
 * repository AppComponents builds with the app's LoginHandlerFactory and Stalker watchdog factory.
 * The router and the broadcast callbacks record their calls.
 */
public final class AccountTestKit {
    /**
     * Given to accounts by storeXtream, and returned in lower case by appContext's
     * getMacWithPoint.
     */
    public static final String MAC = "00:1A:79:12:34:56";

    /**
     * One recorded call: the method name and its arguments.
     */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            // Proxy passes a null array for methods without parameters. It becomes an empty array,
            // so tests can index args or read its length without a null check.
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            // Only the name is printed, so await's failure message lists call names in order
            // without their arguments.
            return name;
        }
    }

    /**
     * Polled by await. An exception thrown here ends await at once and fails the test.
     */
    public interface Condition {
        boolean met() throws Exception;
    }

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Port 0 lets the server choose a free port, which the URL helpers read back through baseUrl.
     */
    public final PortalServer server = PortalServer.start(0);
    public final IAppExecutors executors = AppComponents.createAppExecutors();
    public final AppSettings settings = new AppSettings(app);
    public final AppContext appContext = new AppContext("test") {
        @Override
        public String getMacWithPoint() {
            return MAC.toLowerCase();
        }
    };
    /**
     * Copy-on-write lists, because the proxies may be called on executor threads while the test
     * thread iterates the lists in await.
     */
    public final List<Call> routerCalls = new CopyOnWriteArrayList<>();
    public final List<Call> broadcastCalls = new CopyOnWriteArrayList<>();
    /**
     * Declared after the call lists, because field initialisers run in order and record must
     * receive a non-null list.
     */
    public final NavigationRouter router = record(NavigationRouter.class, routerCalls);
    public final BroadcastCallbacks broadcasts = record(BroadcastCallbacks.class, broadcastCalls);
    public final IRepository repository;

    public AccountTestKit() {
        appContext.init(app, executors);
        IHttpClient httpClient = new OkHttpHttpClient(app, DefaultOkHttpClientCreator.create().build());
        // The watchdog owner gets the recording router, so a watchdog's dialogs show up in
        // routerCalls.
        repository = AppComponents.createRepository(app, appContext, httpClient, new LoginHandlerFactory(settings),
                AppComponents.createWatchdogOwner(executors, router));
    }

    @SuppressWarnings("unchecked")
    private static <T> T record(Class<T> type, List<Call> calls) {
        // The handler answers every interface method. Object's own methods are answered directly
        // and not recorded, so printing or hashing a proxy adds no calls.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // equals compares identity, hashCode is the identity hash, and toString is the
                // interface's simple name.
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            calls.add(new Call(method.getName(), args));
            // A primitive return type cannot take null, because unboxing null throws. So boolean
            // methods answer false, int methods answer 0, and object or void methods answer null.
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class) return 0;
            return null;
        });
    }

    /**
     * Copies the names in recorded order and keeps duplicates, so tests can use contains or count
     * how often a name occurs.
     */
    public List<String> names(List<Call> calls) {
        List<String> names = new ArrayList<>();
        for (Call call : calls) names.add(call.name);
        return names;
    }

    /**
     * Scans from the end, so the most recent call with that name wins. Returns null when no such
     * call was recorded.
     */
    public Call last(List<Call> calls, String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).name.equals(name)) return calls.get(i);
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds, for at most fifteen seconds.
     */
    public void await(Condition condition) throws Exception {
        // The condition is checked before each round, so if it already holds only the final idle
        // runs. Each round idles the main looper and then sleeps 20 ms, giving executor threads
        // time to post results. After 15 000 ms the test fails with the recorded router call
        // names.
        long end = System.currentTimeMillis() + 15_000L;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) fail("condition not met within 15 s; router calls " + routerCalls);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
        // Drains whatever was queued by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String xtreamUrl() {
        return server.baseUrl();
    }

    public String stalkerUrl() {
        return server.baseUrl() + "/c/";
    }

    public String playlistUrl() {
        // Uses the same username as storeXtream.
        return server.baseUrl() + "/playlist.m3u?username=tester&password=secret1";
    }

    /**
     * A stored Xtream account of the stand-in's user.
     */
    public Account storeXtream(String nickname, String password) {
        Account account = new Account();
        account.protocol = com.belmetra.lib.commons.cherry.api.constants.Protocol.Xtream;
        account.nickname = nickname;
        account.serverUrl = xtreamUrl();
        account.username = "tester";
        account.password = password;
        account.setMac(MAC);
        // create returns the new row id, which is stored back so later lookups address this
        // account.
        account.id = repository.create(account);
        return account;
    }

    public void close() {
        ((com.belmetra.lib.commons.cherry.api.Repository) repository).close();
        // The repository closes first, then the server stops, and shutdownNow last interrupts any
        // executor tasks still running.
        server.stop();
        executors.shutdownNow();
    }
}
