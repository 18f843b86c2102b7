/*
 * Publishes the movie row through ChannelPublisher into TestTvProvider, registered under the TV
 * provider authority. It then checks the channel row and the programme rows against the
 * repository's first movie category. One test feeds a programme's intent URI to
 * AndroidTvRedirectViewModel, with a recording router, and expects a playSelection call naming
 * that programme. Another test checks that RemoteImageManager returns no data for an image that
 * failed to load, in two fresh instances one after another.
 */
package com.belmetra.longanone.module.androidTv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.longanone.common.RemoteImageManager;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.xtream_pure.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Android TV home-screen rows: a channel and its programmes written to the TV provider, and
 * each programme's link read back as the redirect screen reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelPublisherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private XtreamPortalFixture portal;
    private TestTvProvider tv;

    @Before
    public void setUp() throws Exception {
        // The fixture supplies the appContext and a repository logged in with these credentials,
        // fresh before each test.
        portal = new XtreamPortalFixture();
        portal.login("tester", "secret1");
        // Registers the in-memory provider under the TV authority, so every write made by the
        // publisher lands in tv.tables.
        tv = Robolectric.setupContentProvider(TestTvProvider.class, "android.media.tv");
    }

    @After
    public void tearDown() {
        portal.close();
    }

    @Test
    public void theMovieRowPublishesAChannelWithTheFirstCategorysMovies() throws Exception {
        ChannelPublisher publisher = new ChannelPublisher(app, portal.appContext, portal.repository,
                new AppSettings(app), new RemoteImageManager(app));

        publisher.updateChannelRow(ProgramType.Movie);

        // Tables are keyed by the first path segment of the insert URI, so channel rows are listed
        // under channel.
        List<ContentValues> channels = tv.tables.get("channel");
        assertEquals(1, channels.size());
        assertEquals(app.getString(R.string.app_name) + " - Movie", channels.get(0).getAsString("display_name"));
        assertEquals("TYPE_PREVIEW", channels.get(0).getAsString("type"));
        // The provider assigns _id on insert, and every programme must point back to it through
        // channel_id.
        long channelId = channels.get(0).getAsLong("_id");

        // Expected titles come from the same repository queries the row is checked against: the
        // first movie category, sorted by add time, page 0.
        VodCategory first = portal.repository.getVodCategoryList(VodType.Movie, false, false).get(0);
        List<String> expected = new ArrayList<>();
        for (Vod vod : portal.repository.getVodList(VodType.Movie, String.valueOf(first.id), "", "", "", "",
                VodSortedType.AddTime, false, 0)) {
            expected.add(vod.name);
        }
        List<ContentValues> programs = tv.tables.get("preview_program");
        // Lists are compared, not sets, so the programmes must keep the repository's order.
        assertEquals(expected, programs.stream().map(p -> p.getAsString("title")).collect(Collectors.toList()));
        for (ContentValues p : programs) {
            assertEquals(channelId, (long) p.getAsLong("channel_id"));
            // parseProgramUri reads the link as the redirect screen does. Its id must resolve to a
            // stored Vod.
            ChannelProgram link = AndroidTvChannelUtil.parseProgramUri(Uri.parse(p.getAsString("intent_uri")));
            assertEquals(ProgramType.Movie, link.type);
            assertTrue(portal.repository.getVod(link.id) != null);
        }

        // a second refresh keeps the one channel and replaces its programmes
        publisher.updateChannelRow(ProgramType.Movie);
        // Delete and insert both go through TestTvProvider, so these counts show the old
        // programmes were removed and not duplicated.
        assertEquals(1, tv.tables.get("channel").size());
        assertEquals(expected.size(), tv.tables.get("preview_program").size());
    }

    @Test
    public void anImageThatFailedToLoadIsNotTakenAsLoadedNextTime() {
        String url = "http://127.0.0.1:1/poster.png";
        for (int i = 0; i < 2; i++) {
            // Each round uses a new RemoteImageManager for the same URL, so a failed load counted
            // as loaded in the first round would return data in the second.
            RemoteImageManager images = new RemoteImageManager(app);
            images.addUrl(url);
            images.preloadAll();
            assertNull(images.getImageData(url));
        }
    }

    @Test
    public void choosingAProgrammeOpensThePlayerForWhatItNames() throws Exception {
        new ChannelPublisher(app, portal.appContext, portal.repository, new AppSettings(app), new RemoteImageManager(app))
                .updateChannelRow(ProgramType.Movie);
        ContentValues programme = tv.tables.get("preview_program").get(0);
        List<Object[]> calls = new ArrayList<>();
        // Records each method name with its first argument, or null when there are no arguments,
        // and returns null for every call.
        NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationRouter.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });

        // The fields are assigned by hand, and all must be set before setUri and login.
        AndroidTvRedirectViewModel vm = new AndroidTvRedirectViewModel();
        vm.repository = portal.repository;
        vm.executors = new AppExecutors(2, 1, 1);
        vm.appContext = portal.appContext;
        vm.navigator = router;
        vm.context = app;
        vm.setUri(Uri.parse(programme.getAsString("intent_uri")));
        vm.login();
        // Blocks until the login future finishes, for at most 20 seconds, so the router calls are
        // recorded before the assertions read them.
        vm.future.get(20, TimeUnit.SECONDS);

        Object[] play = calls.stream().filter(c -> c[0].equals("playSelection")).findFirst().orElse(null);
        assertNotNull(calls.toString(), play);
        // The first argument of playSelection is the PlaybackSelection, whose vod must be the
        // programme that was chosen.
        PlaybackSelection selection = (PlaybackSelection) play[1];
        assertEquals(programme.getAsString("title"), selection.vod.name);
        assertNotNull(selection.mediaUrl);
        // The redirect also calls finishTopActivity on the router.
        assertTrue(calls.stream().anyMatch(c -> c[0].equals("finishTopActivity")));
    }
}
