package com.belmetra.lib.commons.mga.webadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmetra.lib.commons.appupdater.ProcessStatics;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.mga.MgaTestApplication;
import com.belmetra.longanone.core.account.data.sync.AccountRefresher;
import com.belmetra.longanone.injection.AppComponents;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;
import com.belmetra.longanone.router.NavigationRouter;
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
@Config(application = MgaTestApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebAddTest {
    private final MgaTestApplication app = (MgaTestApplication) RuntimeEnvironment.getApplication();
    private final EventBus eventBus = EventBus.builder().build();
    private WebAddServer server;
    private XtreamPortalFixture portal;
    private AppContext appContext;

    @Before
    public void setUp() throws Exception {
        ProcessStatics.clear();
        WebAddServer.trustInThisJvm();
        server = WebAddServer.start(0);
        app.getSharedPreferences("mga", Context.MODE_PRIVATE).edit()
                .putString("mga_extra_host", "https://" + server.hostAndPort()).commit();
        portal = new XtreamPortalFixture();
        // the tree's app identity is a placeholder with characters a URI path cannot hold
        appContext = new AppContext("tv-player") {
        };
        appContext.init(app, portal.executors);
        app.component = AppComponents.createMgaManager(app, appContext, new AppSettings(app), portal.repository, eventBus);
    }

    @After
    public void tearDown() {
        server.shutdown();
        portal.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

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
    public void theScreenShowsTheCodeAndThePagesAccountsReachTheRepository() throws Exception {
        ActivityController<WebAddActivity> controller = Robolectric.buildActivity(WebAddActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        await(() -> texts(root).contains("381204"));

        assertTrue(texts(root).toString(), texts(root).contains("381204"));
        assertEquals("4000", server.getReceived().get(0));
        String path = server.getPaths().get(0);
        assertTrue(path, path.startsWith("/mango/tv-player/" + app.component.getConfig().getMacAddress() + "/"));

        int before = portal.repository.getAccountList().size();
        List<Map<String, Object>> accounts = new ArrayList<>();
        accounts.add(account("Xtream", "Web portal", portal.server.baseUrl(), "tester", "secret1"));
        server.submitAccounts(accounts);
        await(() -> controller.get().isFinishing());

        assertTrue(controller.get().isFinishing());
        AccountDataList sent = eventBus.getStickyEvent(AccountDataList.class);
        assertNotNull(sent);
        assertEquals("Web portal", sent.accounts.get(0).serverName);

        // the account screen's subscriber hands the list to its view model
        NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationRouter.class}, (proxy, method, args) -> null);
        AccountManagerViewModel accountsVm = new AccountManagerViewModel(app, appContext, new AppSettings(app), router,
                portal.executors, portal.repository, eventBus, null, null, new AccountImporter(appContext),
                (AccountRefresher) null);
        accountsVm.addFromWeb(sent);
        await(() -> portal.repository.getAccountList().size() > before);

        List<Account> stored = portal.repository.getAccountList();
        assertEquals(before + 1, stored.size());
        assertTrue(stored.stream().anyMatch(a -> "Web portal".equals(a.nickname) && "tester".equals(a.username)));
    }

    @Test
    public void anAccountWithABadUrlIsReportedAndTheOnesBeforeItAreStillAdded() throws Exception {
        ActivityController<WebAddActivity> controller = Robolectric.buildActivity(WebAddActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        await(() -> texts(root).contains("381204"));

        List<Map<String, Object>> accounts = new ArrayList<>();
        accounts.add(account("Stalker", "Good portal", portal.server.baseUrl() + "/c/", null, null));
        accounts.add(account("Xtream", "Bad portal", "not a url", "u", "p"));
        server.submitAccounts(accounts);
        await(() -> controller.get().isFinishing());

        assertEquals(app.getString(com.belmetra.lib.commons.mga.ErrorStrings.invalidServerUrl), ShadowToast.getTextOfLatestToast());
        AccountDataList sent = eventBus.getStickyEvent(AccountDataList.class);
        assertNotNull(sent);
        assertEquals(1, sent.accounts.size());
        assertEquals("Good portal", sent.accounts.get(0).serverName);
    }
}
