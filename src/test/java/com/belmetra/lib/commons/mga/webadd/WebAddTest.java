/*
 * Covers the web-add flow. WebAddActivity connects to a local WebSocket server, and when the page
 * submits accounts it posts them as a sticky AccountDataList on the default EventBus and finishes.
 * The first test reaches the screen through the help route and checks the connect path and the
 * first message sent. It then feeds the sticky list to AccountManagerViewModel and waits for the
 * repository to grow. The second test checks that a bad server URL is shown in a toast while the
 * accounts before it are still sent.
 */
package com.belmetra.lib.commons.mga.webadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmetra.lib.commons.appupdater.ProcessStatics;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.longanone.core.account.data.sync.AccountRefresher;
import com.belmetra.longanone.App;
import com.belmetra.longanone.injection.AppComponents;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.router.RouterDelegate;
import com.belmetra.longanone.router.RouterFactoryImpl;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.ui.account.loader.AccountImporter;
import com.belmetra.stubs.webadd.WebAddServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The web-add screen against the stand-in web-add WebSocket host: it shows the code it is sent,
 * and the accounts the page sends reach the repository through the account screen's view model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebAddTest.WebAddHostApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebAddTest {
    /**
     * App with the "mga" preference mga_extra_host pointed at a web-add stand-in started for it, as
     * StartTest.LicenceHostApp does for the licence.
     */
    public static class WebAddHostApp extends App {
        /**
         * Started in onCreate before the app itself is set up, so the preference written below
         * already names it; the test reads it back through this field.
         */
        WebAddServer server;

        @Override
        public void onCreate() {
            // Called before the server starts and before super.onCreate builds the app, so
            // everything the app sets up afterwards already sees its effect.
            WebAddServer.trustInThisJvm();
            server = WebAddServer.start(0);
            com.blankj.utilcode.util.Utils.init(this);
            // commit writes synchronously, so the host is stored before super.onCreate builds the
            // app's components.
            getSharedPreferences("mga", MODE_PRIVATE).edit().putString("mga_extra_host", "https://" + server.hostAndPort()).commit();
            super.onCreate();
        }
    }

    private final WebAddHostApp app = (WebAddHostApp) RuntimeEnvironment.getApplication();
    /**
     * The default bus is used because the screen posts its sticky result there, and the tests read
     * it back from that bus.
     */
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * Robolectric creates the application before this test instance, so its server is already
     * running when this field is read.
     */
    private final WebAddServer server = app.server;
    private XtreamPortalFixture portal;
    private AppContext appContext;

    @Before
    public void setUp() throws Exception {
        // Process statics are cleared and a fresh AppContext is set up on the fixture's executors
        // for every test.
        ProcessStatics.clear();
        portal = new XtreamPortalFixture();
        appContext = AppComponents.createAppContext();
        appContext.init(app, portal.executors);
    }

    @After
    public void tearDown() {
        // Robolectric builds a new application for each test, and with it a new server, so each
        // one is shut down here.
        server.shutdown();
        portal.close();
    }

    /**
     * Pumps the main looper every 20 ms for up to 15 seconds, and returns without failing so the
     * following assertion reports the state.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Collects the text of every visible TextView depth-first. Only each view's own visibility is
     * checked, so a hidden parent does not hide its children here.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * LinkedHashMap keeps the keys in insertion order, and a null username or password is stored
     * as is, which the Stalker entry below relies on.
     */
    private static Map<String, Object> account(String protocol, String name, String url, String user, String pass) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("protocol", protocol);
        a.put("serverName", name);
        a.put("serverUrl", url);
        a.put("username", user);
        a.put("password", pass);
        return a;
    }

    @Test
    public void theWelcomeScreensHelpOpensTheScreenWhichShowsTheCodeAndThePagesAccountsReachTheRepository() throws Exception {
        // the welcome screen's button (onHelpClick) through the router AppComponent builds
        AppSettings settings = new AppSettings(app);
        // The activity that openHelp starts is not launched by Robolectric; it is taken from the
        // shadow application and checked for its class.
        new RouterDelegate(app, settings, new RouterFactoryImpl(app, settings), eventBus).openHelp();
        Intent help = shadowOf(app).getNextStartedActivity();
        Class<com.belmetra.longanone.module.account.view.WebAddActivity> screen =
                com.belmetra.longanone.module.account.view.WebAddActivity.class;
        assertEquals(screen.getName(), help.getComponent().getClassName());
        ActivityController<?> controller = Robolectric.buildActivity(screen, help).setup();
        View root = controller.get().getWindow().getDecorView();
        // The screen has connected and rendered once the code appears. The first message the
        // server received and the path it was opened on are checked next.
        await(() -> texts(root).contains("381204"));

        assertTrue(texts(root).toString(), texts(root).contains("381204"));
        assertEquals("4000", server.getReceived().get(0));
        String path = server.getPaths().get(0);
        // The path carries the URL-encoded app identity and then the configured MAC address, each
        // followed by a slash.
        assertTrue(path, path.startsWith("/mango/" + Uri.encode(appContext.getAppIdentity()) + "/"
                + app.getComponent().getConfig().getMacAddress() + "/"));

        // The count is kept first because the fixture's repository may already hold accounts.
        int before = portal.repository.getAccountList().size();
        List<Map<String, Object>> accounts = new ArrayList<>();
        accounts.add(account("Xtream", "Web portal", portal.server.baseUrl(), "tester", "secret1"));
        server.submitAccounts(accounts);
        // Submitting makes the screen post the list and finish, so once it is finishing the sticky
        // event is in place.
        await(() -> controller.get().isFinishing());

        assertTrue(controller.get().isFinishing());
        // The sticky event is still readable after the activity has finished.
        AccountDataList sent = eventBus.getStickyEvent(AccountDataList.class);
        assertNotNull(sent);
        assertEquals("Web portal", sent.accounts.get(0).serverName);

        // the account screen's subscriber hands the list to its view model
        NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationRouter.class}, (proxy, method, args) -> null);
        // The router proxy returns null for every call, so any navigation the view model asks for
        // does nothing here.
        AccountManagerViewModel accountsVm = new AccountManagerViewModel(app, appContext, new AppSettings(app), router,
                portal.executors, portal.repository, eventBus, null, null, new AccountImporter(appContext),
                (AccountRefresher) null);
        // addFromWeb completes asynchronously, so the test polls until the repository count grows.
        accountsVm.addFromWeb(sent);
        await(() -> portal.repository.getAccountList().size() > before);

        List<Account> stored = portal.repository.getAccountList();
        assertEquals(before + 1, stored.size());
        // The page's serverName becomes the account nickname, and the username is kept as sent.
        assertTrue(stored.stream().anyMatch(a -> "Web portal".equals(a.nickname) && "tester".equals(a.username)));
    }

    @Test
    public void anAccountWithABadUrlIsReportedAndTheOnesBeforeItAreStillAdded() throws Exception {
        // This WebAddActivity is the one in this package, launched directly with no intent extras.
        ActivityController<WebAddActivity> controller = Robolectric.buildActivity(WebAddActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        await(() -> texts(root).contains("381204"));

        List<Map<String, Object>> accounts = new ArrayList<>();
        // The first entry is valid and the second has a URL that cannot parse, so the screen must
        // keep the first, report the second, and still finish.
        accounts.add(account("Stalker", "Good portal", portal.server.baseUrl() + "/c/", null, null));
        accounts.add(account("Xtream", "Bad portal", "not a url", "u", "p"));
        server.submitAccounts(accounts);
        await(() -> controller.get().isFinishing());

        // The error reaches the user as a toast showing the invalidServerUrl string.
        assertEquals(app.getString(com.belmetra.lib.commons.mga.ErrorStrings.invalidServerUrl), ShadowToast.getTextOfLatestToast());
        AccountDataList sent = eventBus.getStickyEvent(AccountDataList.class);
        assertNotNull(sent);
        // Only the account before the bad one is sent.
        assertEquals(1, sent.accounts.size());
        assertEquals("Good portal", sent.accounts.get(0).serverName);
    }
}
