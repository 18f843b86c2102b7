/*
 * Tests the splash screen's start-up path against a local licence server and a local update
 * server. setUp points the "mga" shared preferences at the licence server before any component is
 * built, then creates a fresh AppContext, portal fixture and settings. Each test builds a
 * MarketComponent and a SplashViewModel whose router is a proxy that records every call as its
 * method name and, when there are arguments, its first argument in brackets. The tests check the
 * calls that checkAuth makes, the first-run cancel path, and how a saved sign behaves once no host
 * answers.
 */
package com.belmetra.longanone.module.startup.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.belmetra.lib.commons.appupdater.check.UpdateChecker;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.deviceutil.SignManager;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.injection.AppComponents;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;
import com.belmetra.stubs.licence.LicenceServer;
import com.belmetra.stubs.update.UpdateServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The start-up licence check against the stand-in licence server, which always refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashLicenceCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is a method name, optionally followed by "[first argument]", for example
     * "showErrorDialog[message]"; a call with no arguments is stored as the bare name.
     */
    private final List<String> routerCalls = new ArrayList<>();
    private LicenceServer licence;
    private UpdateServer update;
    private XtreamPortalFixture portal;
    private AppContext appContext;
    private ISettings settings;

    @Before
    public void setUp() {
        licence = LicenceServer.start(0);
        // offerNothing makes the update check find no update, so checkAuth goes on to the licence
        // request.
        update = UpdateServer.start(0).offerNothing();
        // commit writes synchronously, so the host is stored before buildMga reads the
        // preferences.
        app.getSharedPreferences("mga", Context.MODE_PRIVATE).edit()
                .putString("mga_extra_host", licence.baseUrl()).commit();
        portal = new XtreamPortalFixture();
        appContext = AppComponents.createAppContext();
        // init has to run before the AppContext is handed to the components, since they read the
        // application and executors from it.
        appContext.init(app, portal.executors);
        settings = new AppSettings(app);
    }

    @After
    public void tearDown() {
        licence.stop();
        update.stop();
        portal.close();
    }

    /**
     * Each call builds a new MarketComponent with its own EventBus, so tests never share bus
     * subscribers.
     */
    private MarketComponent buildMga() {
        return AppComponents.createMgaManager(app, appContext, settings, portal.repository, EventBus.builder().build());
    }

    private NavigationRouter recordingRouter() {
        return (NavigationRouter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationRouter.class}, (proxy, method, args) -> {
                    // subList(0, 1) keeps only the first argument, so messages can be matched
                    // without knowing the other parameters.
                    routerCalls.add(method.getName() + (args == null ? "" : Arrays.asList(args).subList(0, 1)));
                    // Returns null for every method, including methods with a return value.
                    return null;
                });
    }

    @Test
    public void startUpStopsWithTheAuthErrorWhenTheLicenceServerRefuses() {
        MarketComponent mga = buildMga();
        SplashViewModel vm = new SplashViewModel(app, appContext, settings, mga, portal.executors,
                portal.repository, recordingRouter(), null, EventBus.builder().build());
        // The view model's updater is replaced so that the update query goes to the local update
        // server.
        vm.updater = new UpdateChecker(app, new String[]{update.baseUrl()}, "<UPDATER_APP_ID>");
        // Moves the start time 5000 ms into the past, so checkAuth runs as if that much time had
        // already passed since start-up.
        vm.startTime = appContext.now() - 5000;

        assertFalse(vm.checkAuth());

        // the update server was asked first, then the licence server once, with the device's identity
        assertNotNull(update.getLastQuery());
        assertEquals(1, licence.getRequestCount());
        // The request must carry the app identity and the MAC address reported by the component's
        // own config.
        assertEquals("<APP_IDENTITY>", licence.getLastRequest().get("app"));
        assertEquals(mga.getConfig().getMacAddress(), licence.getLastRequest().get("mac"));
        assertTrue(routerCalls.toString(),
                routerCalls.contains("showErrorDialog[" + app.getString(R.string.msg_auth_error) + "]"));
        // After the auth error the activity must stay open, so the error dialog is the last step.
        assertFalse(routerCalls.contains("exitActivity"));
    }

    @Test
    public void cancellingAtTheFirstRunPromptOpensTheWelcomeScreenOnce() throws Exception {
        // behind the licence check, as StartTest's tries
        appContext.setPassAuth(true);
        settings.putBoolean(SettingKeys.IsFirstTime, true);
        // Marking the migration as done keeps the start-up path from stopping at the database step
        // before the prompt.
        settings.putBoolean(SettingKeys.IsDoneMigrateDatabase, true);
        SplashViewModel vm = new SplashViewModel(app, appContext, settings, buildMga(), portal.executors,
                portal.repository, recordingRouter(), null, EventBus.builder().build());
        vm.start();
        // Waits at most 100 rounds of 20 ms (about 2 s); toString is searched because the recorded
        // entry may carry its argument in brackets.
        for (int i = 0; i < 100 && !routerCalls.toString().contains("showFirstRunPrompt"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        vm.cancel();
        // The pause and the idle let any work posted after cancel run, so a second
        // openWelcomeScreen would be recorded before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // frequency matches the bare name exactly, so this also requires openWelcomeScreen to be
        // called with no arguments.
        assertEquals(routerCalls.toString(), 1, Collections.frequency(routerCalls, "openWelcomeScreen"));
    }

    @Test
    public void aSavedSignDoesNotPassWhenNoHostAnswers() throws Exception {
        MarketComponent mga = buildMga();
        SignManager signs = mga.getConfig().getSignManager();
        signs.saveSign("any-sign-at-all");
        // A sign saved locally does not pass checkSign on its own.
        assertFalse(signs.checkSign());
        // Stopping the licence server leaves the component with no host that answers.
        licence.stop();

        // the stand-in is gone and the other hosts do not resolve: the session asks for a retry
        ApiError error = assertThrows(ApiError.class, () -> mga.getApiSession().isAuthorized());
        // The exact message is compared, so any change to the ApiError text breaks this test.
        assertEquals("need Retry to auth", error.getMessage());
    }
}
