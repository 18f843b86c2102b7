/*
 * Tests radio through RadioViewModel and RadioSearchViewModel against XtreamPortalFixture's local
 * portal, after a login. setUp builds the view model with real loaders, attaches an observer and
 * waits for the first categories, so each test starts with categories already loaded. The tests
 * then drive the view model one call at a time and use settle to wait for the background loads to
 * post their results to the main looper. The first test checks the category list, the station list
 * and a station's play URL. The second test checks the separate search model.
 */
package com.belmetra.longanone.module.radio.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelloader.ChannelListLoader;
import com.belmetra.longanone.channelloader.EpgLoader;
import com.belmetra.longanone.channelloader.EpgWeekLoader;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.vod.radio.RadioCategoryLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Radio through RadioViewModel and RadioSearchViewModel, built as AppComponent builds them, against
 * the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioViewModelTest {
    /**
     * A new fixture is built for every test instance, and tearDown closes it, so no portal state
     * carries from one test to the next.
     */
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings(context);
    private RadioViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
        // The loaders receive the same executors, repository and settings as the view model, so
        // their results come from the portal the fixture logged into.
        viewModel = new RadioViewModel(context, portal.appContext, portal.executors, settings, portal.repository,
                null,
                new ChannelListLoader(portal.appContext, portal.executors, portal.repository, settings),
                new ChannelCategoryLoader(context, portal.executors, portal.repository, settings),
                new EpgWeekLoader(portal.executors, portal.repository),
                new EpgLoader(portal.repository));
        // An empty observeForever keeps the LiveData active, so values that are derived through it
        // are computed and getValue returns them.
        viewModel.getCategories().observeForever(it -> { });
        viewModel.loadData();
        // loadData works on background executors, so setUp waits until the categories arrive
        // before any test reads them.
        settle(() -> viewModel.getCategories().getValue() != null);
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /**
     * Polls up to 500 rounds; each round advances the paused main looper by 20 ms, checks the
     * condition, then sleeps 20 ms of real time so executor threads can run. In the worst case
     * that is about 10 s before the AssertionError.
     */
    private void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Throws a NullPointerException if no channel list has been posted yet, so callers first check
     * getValue for null.
     */
    private List<String> channelNames() {
        return viewModel.getChannels().getValue().getItems().stream().map(c -> c.name).collect(Collectors.toList());
    }

    @Test
    public void radioCategoriesStationsAndAStationPlayed() throws Exception {
        // Radio lists the three built-in categories only; the first is the default.
        List<String> categories = viewModel.getCategories().getValue().getItems().stream()
                .map(c -> c.name).collect(Collectors.toList());
        // The expected order (all, favourites, often) is built from the same factories the view
        // model uses, so the test does not depend on the localised names.
        assertEquals(List.of(TvCategory.createRadioAllCategory(context).name,
                TvCategory.createRadioFavCategory(context).name,
                TvCategory.createRadioOftenCategory(context).name), categories);
        assertEquals(TvCategory.createRadioAllCategory(context).id, viewModel.getCategory().id);

        // Showing the station list loads the stations of the current category.
        viewModel.onChannelListToggled(true);
        // The condition waits for the last station, not just for a non-null list, so a partly
        // filled list is never compared.
        settle(() -> viewModel.getChannels().getValue() != null && channelNames().contains("Talk Relay"));
        assertEquals(List.of("Loopback FM", "Jazz Port Radio", "Talk Relay"), channelNames());

        // Index 1 is "Jazz Port Radio" in the order asserted just above.
        TvChannel jazz = viewModel.getChannels().getValue().getItems().get(1);
        viewModel.selectChannel(jazz);
        settle(() -> viewModel.getPlayUrl().getValue() != null);
        String url = viewModel.getPlayUrl().getValue();
        // The message argument prints the URL if the prefix check fails; the URL must point at the
        // fixture's server and return HTTP 200 when fetched.
        assertTrue(url, url.startsWith(portal.server.baseUrl()));
        assertEquals(200, portal.status(url));
    }

    @Test
    public void radioSearchFindsStationsOnly() throws Exception {
        RadioSearchViewModel search = new RadioSearchViewModel(
                new RadioCategoryLoader(context, portal.executors, portal.repository));
        // The observer keeps the search results active, as in setUp.
        search.getChannels().observeForever(it -> { });
        search.getQuery().setValue("Radio");
        search.resetAndRefresh();
        // The query "Radio" also matches "Talk Relay" by nothing but category, so a single result
        // shows that only station names are searched, not TV channels or categories.
        settle(() -> search.getChannels().getValue() != null && !search.getChannels().getValue().getItems().isEmpty());
        List<String> names = search.getChannels().getValue().getItems().stream()
                .map(c -> c.name).collect(Collectors.toList());
        assertEquals(List.of("Jazz Port Radio"), names);
    }
}
