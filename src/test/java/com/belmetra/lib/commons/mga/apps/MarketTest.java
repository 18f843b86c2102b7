/*
 * Exercises the market download path end to end under Robolectric. StartDownloadActivity forwards
 * to DownloadActivity, which makes one link request to the market server, saves the APK under the
 * external cache, and reports states through the app repository's LiveData. It then starts an
 * install intent. setUp wires a fresh MGA component to a market server on a free port and to the
 * portal fixture's repository. A second test checks the text that InvalidActivity shows.
 */
package com.belmetra.lib.commons.mga.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belmetra.lib.commons.appupdater.ProcessStatics;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.mga.market.impl.mga.db.MarketDbManager;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.deviceutil.DeviceInfo;
import com.belmetra.lib.commons.mga.ResourceIds;
import com.belmetra.lib.commons.mga.ui.DownloadActivity;
import com.belmetra.lib.commons.mga.ui.InvalidActivity;
import com.belmetra.lib.commons.mga.ui.StartDownloadActivity;
import com.belmetra.longanone.AppFieldInjector;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.injection.AppComponents;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.stubs.files.StubHttp;
import com.belmetra.stubs.market.MarketServer;
import com.google.gson.Gson;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The market: an app downloaded from the stand-in market server and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.LicenceHostApp.class)
public class MarketTest {
    /**
     * This is the Robolectric application configured above; setUp replaces its component before
     * each test.
     */
    private final StartTest.LicenceHostApp app = (StartTest.LicenceHostApp) RuntimeEnvironment.getApplication();
    private MarketServer server;
    private XtreamPortalFixture portal;

    @Before
    public void setUp() throws Exception {
        // Clears state held in statics by an earlier test so that it does not leak into this one.
        ProcessStatics.clear();
        // Port 0 lets the server pick a free port. commit writes the host synchronously, so it is
        // stored before the component is built below.
        server = MarketServer.start(0);
        app.getSharedPreferences("mga", Context.MODE_PRIVATE).edit()
                .putString("mga_extra_host", server.baseUrl()).commit();
        portal = new XtreamPortalFixture();
        // The AppContext runs on the fixture's executors. The MGA manager built from it shares the
        // fixture's repository and gets its own EventBus, so no subscriber from elsewhere sees its
        // events.
        AppContext appContext = AppComponents.createAppContext();
        appContext.init(app, portal.executors);
        AppFieldInjector.setComponent(app, AppComponents.createMgaManager(app, appContext, new AppSettings(app),
                portal.repository, EventBus.builder().build()));
    }

    @After
    public void tearDown() {
        server.stop();
        portal.close();
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or 20 seconds pass. It never
     * fails on timeout, so the assertions after each call report what went wrong.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void anAppIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // A fixed seed makes the APK content the same on every run, and the byte-for-byte check at
        // the end compares the saved file against this array.
        byte[] apk = new byte[200_000];
        new Random(3).nextBytes(apk);
        Map<String, Object> listed = server.addApp("com.example.player", "Player", 3, "1.2", apk);
        // The listing map is serialised with the server's Gson and read back as a MarketApp, so
        // the row carries the same id, package name and md5 that the server lists.
        MarketApp row = new Gson().fromJson(StubHttp.GSON.toJson(listed), MarketApp.class);
        // the first to ask the component for the store, which it initialises then
        Intent start = new Intent(app, StartDownloadActivity.class)
                .putExtra("app_id", String.valueOf(row.id)).putExtra("package_name", row.packageName);
        // setup drives the activity to resumed, and idling the looper lets it start
        // DownloadActivity, whose intent is then taken from the shadow application.
        Robolectric.buildActivity(StartDownloadActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // the row the list update writes (the list itself is only served after the licence check)
        Thread writer = new Thread(() -> MarketDbManager.getInstance().getDatabase().getDao()
                .insertAll(Collections.singletonList(row)));
        // The insert runs on its own thread and is joined, so the row is stored before
        // DownloadActivity is built.
        writer.start();
        writer.join();
        List<DownloadInfo.DownloadState> states = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every state the repository posts is
        // recorded, and the list is printed if the finish check fails.
        app.getComponent().getAppRepository().getDownloadState().observeForever(info -> states.add(info.state));

        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, download).setup();
        // The activity finishing is taken as the sign that the download has ended.
        await(() -> controller.get().isFinishing());

        assertTrue(states.toString(), controller.get().isFinishing());
        // Exactly one link request is made, keyed by the app id.
        assertEquals(Collections.singletonList("download:" + row.id), server.getLinkRequests());
        assertEquals(DownloadInfo.DownloadState.DONE, states.get(states.size() - 1));
        // The file is named after the listing's md5 inside the market folder of the external
        // cache, and it must hold exactly the generated bytes.
        File saved = new File(new File(app.getExternalCacheDir(), "market"), row.md5 + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The install intent may start after the activity finishes, so the looper is pumped again
        // until one is queued.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // ACTION_VIEW with the package-archive MIME type is the intent that hands the APK to the
        // system installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theInvalidScreenNamesTheAppAndTheDevice() {
        InvalidActivity screen = Robolectric.buildActivity(InvalidActivity.class).setup().get();
        // The label and MAC text is read from the view that ResourceIds.ID_ICON finds, formatted
        // exactly as below.
        TextView text = screen.findViewById(ResourceIds.ID_ICON);
        assertEquals(String.format("App Name: %s , MAC: %s", app.getPackageManager().getApplicationLabel(app.getApplicationInfo()),
                DeviceInfo.getMacAddr()), text.getText().toString());
    }
}
