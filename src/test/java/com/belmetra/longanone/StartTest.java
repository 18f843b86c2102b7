/*
 * Tests the app's real start path under Robolectric, with App replaced by LicenceHostApp so the
 * licence client talks to a local server that refuses. Each test resolves the leanback launcher
 * and lets SplashActivity hand over to StalkerSplashActivity. It then either stops at the refusal,
 * or marks the shared AppContext as passed and follows the branch that the stored settings and
 * accounts choose: first run, welcome, error or login. open and await run the main looper while
 * the start-up work runs on other threads, and they keep layout-loader failures in loaderErrors
 * rather than failing. Licence requests are counted from the value read in setUp.
 */
package com.belmetra.longanone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.mga.ServerMode;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.dialog.ConfirmDialogFragment;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectActivity;
import com.belmetra.longanone.module.androidTv.globalsearch.provider.VodSearchProvider;
import com.belmetra.longanone.module.androidTv.globalsearch.view.SearchVodRedirectActivity;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginActivity;
import com.belmetra.longanone.module.startup.view.MacInfoFragment;
import com.belmetra.longanone.module.startup.view.StalkerSplashActivity;
import com.belmetra.longanone.module.vod.view.StalkerVodDetailActivity;
import com.belmetra.longanone.receiver.RebootReceiver;
import com.belmetra.longanone.service.AutoLoginService;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;
import com.belmetra.stubs.licence.LicenceServer;
import com.belmetra.stubs.portal.PortalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The program's start: App from the manifest, the launcher, the start-up screen and its checks,
 * and what lies behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.LicenceHostApp.class)
public class StartTest {
    /**
     * App with the "mga" preference mga_extra_host (which the licence client reads when App builds
     * its component) pointed at the refusing licence stand-in. Robolectric installs no content
     * provider, so it first initialises the utilcode library as that library's file provider does on
     * a device before the application starts.
     */
    public static class LicenceHostApp extends App {
        /**
         * Started once when the class loads, on a free port, so its request count grows across
         * tests. setUp records that count and licenceRequests() subtracts it.
         */
        static final LicenceServer LICENCE = LicenceServer.start(0);

        @Override
        public void onCreate() {
            com.blankj.utilcode.util.Utils.init(this);
            // commit writes synchronously, so the host is stored before super.onCreate builds the
            // component that reads it.
            getSharedPreferences("mga", MODE_PRIVATE).edit().putString("mga_extra_host", LICENCE.baseUrl()).commit();
            super.onCreate();
            // set up while this package is installed: an image load the channel publisher leaves
            // running must not be the first to set it up during the next test's reset
            com.bumptech.glide.Glide.get(this);
        }
    }


    /**
     * Messages of the layout-loader failures met while screens were set up or the looper ran. The
     * tests collect them and never assert on them.
     */
    private final List<String> loaderErrors = new ArrayList<>();
    /**
     * Messages posted on the default EventBus while this test is registered, in the order they
     * arrived.
     */
    private final List<EventMessage> events = new ArrayList<>();
    private App app;
    /**
     * The licence server's request count when setUp ran.
     */
    private int licenceRequests;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        licenceRequests = LicenceHostApp.LICENCE.getRequestCount();
    }

    private int licenceRequests() {
        // For example, a count of 7 at setUp and 8 now means this test made 1 request.
        return LicenceHostApp.LICENCE.getRequestCount() - licenceRequests;
    }

    /** Sets the activity up; a loader-bound dialog shown on the way is recorded, not thrown. */
    private ActivityController<StalkerSplashActivity> open(Intent intent) {
        ActivityController<StalkerSplashActivity> controller = Robolectric.buildActivity(StalkerSplashActivity.class, intent);
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            // Only the loader failure is swallowed. String.valueOf turns a null message into
            // "null", so every other exception is rethrown.
            if (!String.valueOf(e.getMessage()).contains("DataBinderLayoutIdLoader")) throw e;
            loaderErrors.add(e.getMessage());
        }
        return controller;
    }

    /** The AppContext singleton of AppComponent, which the repository was built with. */
    private AppContext appContext() {
        return ((Repository) ((AppComponent) app.generatedComponent()).getRepository()).getAppContext();
    }

    /**
     * Runs the main looper until the condition holds; the start-up work runs on other threads.
     * A screen or dialog whose binding asks the hidden-id loader fails when it is shown; those
     * failures are kept in loaderErrors.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds. Each round advances the looper clock by 50 ms, or 15 s in all, and
        // sleeps 10 ms of real time for the other threads.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } catch (IllegalStateException e) {
                if (!String.valueOf(e.getMessage()).contains("DataBinderLayoutIdLoader")) throw e;
                loaderErrors.add(e.getMessage());
            }
            Thread.sleep(10);
        }
        // The final assertion makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    private static boolean shows(ActivityController<? extends FragmentActivity> controller, Class<?> type) {
        // True when any fragment in the activity's support fragment manager, dialog fragments
        // included, is an instance of type.
        return controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    /** Opens the launcher as the system does and returns the activity it hands over to. */
    private Intent launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity picks the single best match, and the assertion checks that it is
        // SplashActivity.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // SplashActivity has already finished by the end of setup, after starting the next screen.
        assertTrue(splash.isFinishing());
        // This consumes the intent, so later checks for a started activity see only what the
        // start-up screen starts.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StalkerSplashActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startReachesTheStartUpScreenWhichStopsAtTheRefusedLicence() throws Exception {
        assertNotNull(app.getComponent());
        assertNotNull(app.activityTracker);
        ActivityController<StalkerSplashActivity> startup = open(launch());

        // Network and update pass (no newer version: the download screen is not opened), then the
        // licence server is asked and refuses: the code's auth error goes to the router's error
        // dialog, the MAC info, which cannot draw here (hidden-id loader), and nothing behind the
        // check opens.
        await(() -> shows(startup, MacInfoFragment.class));
        // Exactly one licence request: the start-up screen asks once and stops at the refusal.
        assertEquals(1, licenceRequests());
        // After the refusal, pass-auth stays false and no activity behind the check has been
        // started.
        assertFalse(appContext().isPassAuth());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void behindTheLicenceAFreshInstallRunsTheFirstRunSteps() throws Exception {
        // Passing the check on the shared AppContext beforehand means no licence request is made,
        // as the zero count below confirms.
        appContext().setPassAuth(true);
        ActivityController<StalkerSplashActivity> startup = open(launch());

        // The migration fragment (injected with its migrator) finds no old database and lets the
        // start go on; the first-run prompt that follows is the loader-bound dialog.
        await(() -> settings().getBoolean(SettingKeys.IsDoneMigrateDatabase) && shows(startup, ConfirmDialogFragment.class));
        // Once the first-run steps have run, the stored first-run flag reads false.
        assertFalse(settings().getBoolean(SettingKeys.IsFirstTime));
        assertEquals(0, licenceRequests());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void behindTheLicenceNoAccountGetsTheWelcomeScreen() throws Exception {
        // With the first-run flag cleared and no account stored, the start goes on to the welcome
        // screen.
        settings().putBoolean(SettingKeys.IsFirstTime, false);
        appContext().setPassAuth(true);
        open(launch());

        // peek leaves the intent in place, so the assertion below can consume and check it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AccountInitLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** In secret-server mode with no account 0, the start-up screen's error dialog shows. */
    @Test
    public void behindTheLicenceSecretServerModeWithoutItsAccountShowsTheError() throws Exception {
        settings().putBoolean(SettingKeys.IsFirstTime, false);
        // The start mode is stored as the enum's int value.
        settings().putInt(SettingKeys.AppStartMode, ServerMode.MODE_SECRET_SERVER_PRE.getValue());
        appContext().setPassAuth(true);
        // Only create runs here, so the start-up work begins before the screen is started or
        // resumed.
        ActivityController<StalkerSplashActivity> startup = Robolectric.buildActivity(StalkerSplashActivity.class, launch()).create();
        // the start-up work finds no account before the screen has resumed
        Thread.sleep(1000);
        startup.start().resume();
        await(() -> shows(startup, MacInfoFragment.class));
    }

    @Test
    public void behindTheLicenceAConnectedAccountLogsInAndOpensTheMainScreen() throws Exception {
        // Port 0 takes a free port. The finally block stops the server even when an assertion
        // fails.
        PortalServer portal = PortalServer.start(0);
        try {
            IRepository repository = ((AppComponent) app.generatedComponent()).getRepository();
            Account account = new Account();
            account.protocol = Protocol.Xtream;
            account.nickname = "stand-in";
            account.serverUrl = portal.baseUrl();
            account.username = "tester";
            account.password = "secret1";
            account.isConnected = true;
            // create returns the id, which the assertion below compares with the connected
            // account's.
            account.id = repository.create(account);
            settings().putBoolean(SettingKeys.IsFirstTime, false);
            appContext().setPassAuth(true);
            open(launch());

            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // The main screen's class is compared by its name as a string.
            assertEquals("com.belmetra.longanone.module.main.view.MainContentActivity",
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(account.id, repository.getConnectedAccount().id);

            // right after the login, a film the system's global search finds opens its screen
            String vod = "com.belmetra.longanone.xtream_pure.search.vod";
            // Registers the search provider under the same authority that the query URI below
            // uses.
            Robolectric.setupContentProvider(VodSearchProvider.class, vod);
            Cursor found = app.getContentResolver().query(Uri.parse("content://" + vod + "/"
                    + SearchManager.SUGGEST_URI_PATH_QUERY + "/night"), null, null, null, null);
            // moveToFirst is false on an empty cursor, so this asserts that the search finds at
            // least one film.
            assertTrue(found.moveToFirst());
            // Builds the intent the system would fire for the first suggestion: the action from
            // its action column, and its data id appended to the provider's URI.
            Intent chosen = new Intent(found.getString(found.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)),
                    Uri.parse("content://" + vod + "/" + found.getString(found.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID))));
            Robolectric.buildActivity(SearchVodRedirectActivity.class, chosen).setup();
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(StalkerVodDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail screen receives the film as a Serializable extra under
            // "EXTRA_SERIALIZABLE".
            assertEquals("Night Trains", ((Vod) detail.getSerializableExtra("EXTRA_SERIALIZABLE")).name);
        } finally {
            portal.stop();
        }
    }

    /**
     * A boot start and a home link each start the auto-login service, which asks the licence
     * server first: it refuses, so the failure the home link waits for comes and nothing logs in.
     */
    @Test
    public void aBootStartAndAHomeLinkStopAtTheRefusedLicence() throws Exception {
        PortalServer portal = PortalServer.start(0);
        // Registering lets onEvent collect events. The finally block unregisters, so later tests'
        // events do not reach this object.
        EventBus.getDefault().register(this);
        try {
            IRepository repository = ((AppComponent) app.generatedComponent()).getRepository();
            Account account = new Account();
            account.protocol = Protocol.Xtream;
            account.serverUrl = portal.baseUrl();
            account.username = "trial";
            account.password = "trial";
            account.isConnected = true;
            repository.create(account);

            // The receiver is called directly. The service it starts is taken from the shadow by
            // startService.
            new RebootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            AutoLoginService boot = startService();
            await(() -> shadowOf(boot).isStoppedBySelf());
            // The auto-login service asks the licence server once per start; the boot start made
            // this first request.
            assertEquals(1, licenceRequests());
            // The first event received is the connection failure, with the auth error text as its
            // payload.
            assertEquals(EventType.FailureConnectAccount, events.get(0).getType());
            assertEquals(app.getString(R.string.msg_auth_error), events.get(0).getPayload());

            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qstar://com.belmetra.longanone.xtream_pure.androidTV.channel?id=1&type=0"));
            ActivityController<AndroidTvRedirectActivity> home = Robolectric.buildActivity(AndroidTvRedirectActivity.class, link).setup();
            // Opening the link starts the auto-login service, which is awaited here before it is
            // built.
            await(() -> shadowOf(app).peekNextStartedService() != null);
            AutoLoginService linked = startService();
            await(() -> home.get().isFinishing());
            assertTrue(shadowOf(linked).isStoppedBySelf());
            // A second licence request, from the service that the link started.
            assertEquals(2, licenceRequests());
            assertEquals(app.getString(R.string.msg_auth_error), ShadowToast.getTextOfLatestToast());
            // The auth error reaches the user as a toast, and the connected account's data never
            // becomes ready.
            assertFalse(repository.getConnectedAccount().isDataReady);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            EventBus.getDefault().unregister(this);
            portal.stop();
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // No thread mode is given, so EventBus calls this on the thread that posts the message.
        events.add(message);
    }

    private AutoLoginService startService() {
        // Consumes the next started-service intent, so the service sees the action and extras the
        // app itself sent.
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(AutoLoginService.class, started).create().startCommand(0, 1).get();
    }

    private ISettings settings() {
        // Makes a new AppSettings over the application on each call. Writes go to the app's stored
        // settings, which later calls read back.
        return new AppSettings(app);
    }
}
