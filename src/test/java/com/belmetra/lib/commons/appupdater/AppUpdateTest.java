/*
 * Checks that the start-up update check opens the download screen only when the local UpdateServer
 * offers a higher version code than the installed one. It also checks that the screen downloads
 * the APK (resuming a partial file), stores it in the external cache and starts an install intent.
 * Each test first clears process-wide library statics and starts a fresh server. It then drives
 * `DownloadActivity` by idling the main looper until the screen finishes. Started activities are
 * read from the shadow application's queue in the order they were launched.
 */
package com.belmetra.lib.commons.appupdater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belmetra.lib.commons.appupdater.check.UpdateChecker;
import com.belmetra.lib.commons.appupdater.ui.DownloadActivity;
import com.belmetra.stubs.update.UpdateServer;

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
import java.util.Arrays;
import java.util.Random;

/**
 * The start-up update check and the update download screen against the stand-in update server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The update payload, large enough that the download is not a single tiny read; filled in
     * `setUp` from a fixed seed, so every run serves the same bytes.
     */
    private final byte[] apk = new byte[300_000];
    private UpdateServer server;
    private UpdateChecker checker;
    /**
     * Version code of the app under test; tests offer `installed + 1` to trigger an update and
     * `installed` to show an equal version is ignored.
     */
    private int installed;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen opens: a FileProvider root or view model factory left from
        // the previous test would point at that test's application and folders.
        ProcessStatics.clear();
        new Random(7).nextBytes(apk);
        // Port 0 lets the server take any free port; `baseUrl()` then reports the real address to
        // the checker.
        server = UpdateServer.start(0);
        checker = new UpdateChecker(app, new String[]{server.baseUrl()}, "<UPDATER_APP_ID>");
        // Read from the package manager so the offered versions stay relative to whatever version
        // code the test build carries.
        installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File updateFile() {
        // The path `DownloadActivity` is expected to write to; tests read it to compare bytes and
        // pre-fill it to simulate an interrupted download.
        return new File(new File(app.getExternalCacheDir(), "update"), "new_version.apk");
    }

    /** Runs the screen until it finishes (download done) or 20 s pass. */
    private void runUntilFinished(ActivityController<DownloadActivity> controller) throws InterruptedException {
        // The loop never fails on timeout; a screen still open after 20 s is caught by the
        // caller's `isFinishing` assertion or byte comparison instead.
        long end = System.currentTimeMillis() + 20_000;
        while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
            // Idling delivers the callbacks the download posts to the main thread; the short sleep
            // gives the download thread time to make progress between idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void anOfferedUpdateIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        server.offer(installed + 1, "app-release.apk", apk);

        assertTrue(checker.checkUpdate(app));
        // `getNextStartedActivity` removes the intent from the queue, so the later call returns
        // the install intent rather than this one.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), screen.getComponent().getClassName());
        // The id passed to the checker must reach the server as the `partner` query parameter.
        assertEquals("<UPDATER_APP_ID>", server.getLastQuery().get("partner"));

        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, screen).setup();
        runUntilFinished(controller);

        assertTrue(controller.get().isFinishing());
        // Byte-for-byte equality proves the whole 300,000-byte payload arrived and nothing stale
        // was left in the file.
        assertArrayEquals(apk, Files.readAllBytes(updateFile().toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer as a content URI with this authority, not as a raw
        // file path.
        assertEquals("com.belmetra.longanone.xtream_pure.installapp", install.getData().getAuthority());
    }

    @Test
    public void aPartlyDownloadedUpdateResumesWhereItStopped() throws Exception {
        server.offer(installed + 1, "app-release.apk", apk);
        assertTrue(checker.checkUpdate(app));
        Intent screen = shadowOf(app).getNextStartedActivity();
        // the same version (md5) as before: the half already on disk is kept and completed
        updateFile().getParentFile().mkdirs();
        // Leaves exactly the first 120,000 bytes on disk, so a correct resume must ask for offset
        // 120000 onward.
        Files.write(updateFile().toPath(), Arrays.copyOf(apk, 120_000));

        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, screen).setup();
        runUntilFinished(controller);

        // An open-ended HTTP Range starting at the file's current length; with 120,000 bytes
        // present that is `bytes=120000-`, and the server sends the remaining 180,000.
        assertEquals("bytes=120000-", server.getLastRange());
        assertArrayEquals(apk, Files.readAllBytes(updateFile().toPath()));
    }

    @Test
    public void noUpdateIsOfferedSoStartUpGoesOn() {
        // Both cases must return false and start no screen, so start-up continues.
        server.offerNothing();
        assertFalse(checker.checkUpdate(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        // An offer equal to the installed version code is not an update.
        server.offer(installed, "same.apk", apk);
        assertFalse(checker.checkUpdate(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
