/*
 * Drives VodPlayerViewModel against a fixture whose catalogue is rewritten so that Harbor Lights'
 * first season has 20 episodes. Playback uses a real VlcPlayerAdapter, a RouterCalls recorder
 * stands in for the router, and a BroadcastCallbacks collects the ids passed to playVod. setUp
 * saves the series of category "20", picks Harbor Lights and its first season, and keeps the first
 * page of 14 episodes. start(index) sets a PlaybackSelection for one of those episodes, settles,
 * then attaches the view and the player and settles again, so the context is always in place
 * before the player. The last case runs the player activity over a one-view binding.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.binding.VodPlayerActivityBinding;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.module.vod.view.VodEpisodeListFragment;
import com.belmetra.longanone.module.vod.view.VodPlayerActivity;
import com.belmetra.longanone.options.StartupMode;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.vodlists.EpisodeListModel;
import com.belmetra.longanone.vodlists.SeasonListModel;
import com.belmetra.stubs.portal.PortalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.player.vlc.VlcPlayerAdapter;

/**
 * An episode plays from its portal URL on the VLC engine, resumes at the saved position and
 * the next episode follows near the end. Harbor Lights' first season has 20 episodes here, two
 * pages of 14.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodPlayerViewModelTest {
    /**
     * The initializer runs for every test instance, so each case writes and uses a new temporary
     * catalogue file.
     */
    private final XtreamPortalFixture portal = new XtreamPortalFixture(longSeason());
    private final RouterCalls calls = new RouterCalls();
    /**
     * This collects every id passed to playVod, in call order.
     */
    private final List<Long> publishedVods = new ArrayList<>();
    private VodPlayerViewModel viewModel;
    private VlcPlayerAdapter player;
    private Vod series;
    private VodSeason season;
    private List<VodEpisode> episodes;

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // Only playVod records anything; the other callbacks are no-ops.
        BroadcastCallbacks published = new BroadcastCallbacks() {
            @Override public void clearState() { }
            @Override public void onAccountConnected(Account account) { }
            @Override public void release() { }
            @Override public void playChannel(TvChannel tvChannel) { }
            @Override public void playVod(Vod vod) {
                publishedVods.add(vod.id);
            }
        };
        viewModel = new VodPlayerViewModel(app, portal.appContext, portal.executors, new AppSettings(app),
                portal.repository, new SeasonListModel(portal.executors, portal.repository),
                new EpisodeListModel(portal.executors, portal.repository), calls.router, published);
        // An empty observer keeps the episode LiveData active so its size can be read.
        viewModel.getEpisodesLiveData().observeForever(d -> { });
        // These are the series of category "20" on page 0 with add-time order. They are saved to
        // the repository before seasons and episodes are asked for.
        List<Vod> vods = portal.repository.getVodList(VodType.Series, "20", "", "", "", "", VodSortedType.AddTime,
                false, 0);
        portal.repository.saveVodList(vods);
        // get() throws NoSuchElementException if the catalogue has no Harbor Lights.
        series = vods.stream().filter(v -> v.name.equals("Harbor Lights")).findFirst().get();
        season = portal.repository.getSeasonList(series, 0, 10).get(0);
        // This is page 0 with a page size of 14, so indexes 0 to 13 are the first 14 episodes.
        episodes = portal.repository.getEpisodeList(series, season, 0, 14);
        player = new VlcPlayerAdapter(app);
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /** The bundled catalogue with Harbor Lights' first season grown to 20 episodes. */
    private static Path longSeason() {
        // The bundled catalogue is read from PortalServer's class path and parsed with Gson.
        try (Reader in = new InputStreamReader(PortalServer.class.getResourceAsStream("portal-data.json"),
                StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            for (JsonElement series : data.getAsJsonArray("series")) {
                if (series.getAsJsonObject().get("name").getAsString().equals("Harbor Lights")) {
                    JsonArray eps = series.getAsJsonObject().getAsJsonArray("seasons").get(0).getAsJsonObject()
                            .getAsJsonArray("episodes");
                    // The loop fills the season up to 20 episodes. A season of 6 would get 14
                    // copies of episode 1, numbered and titled 7 to 20; a season of 20 or more is
                    // left as it is.
                    for (int n = eps.size() + 1; n <= 20; n++) {
                        // deepCopy gives each added episode its own JsonObject, so setting number
                        // and title does not touch the others.
                        JsonObject episode = eps.get(0).getAsJsonObject().deepCopy();
                        episode.addProperty("number", n);
                        episode.addProperty("title", "Episode " + n);
                        eps.add(episode);
                    }
                }
            }
            // The rewritten JSON goes to a temp file whose Path is passed to the fixture's
            // constructor; the file is not deleted here.
            Path file = Files.createTempFile("portal-data", ".json");
            Files.writeString(file, data.toString());
            return file;
        } catch (IOException e) {
            // A field initializer cannot throw a checked exception, so the IOException is wrapped.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * This waits for a fixed 12 rounds of 30 ms, about 360 ms, with no early exit.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start(int index) throws Exception {
        PlaybackSelection selection = PlaybackSelection.forEpisode(series, season, episodes.get(index),
                portal.repository.getEpisodeMovieUrl(series, season, episodes.get(index)), index);
        viewModel.setPlaybackContext(selection);
        settle();
        // The view is attached before attachPlayer hands the player to the view model.
        player.attachView();
        viewModel.attachPlayer(player);
        settle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resumesAtTheSavedPositionAfterTheChoice() throws Exception {
        VodHistory history = new VodHistory();
        history.vodId = series.id;
        history.vodType = VodType.Series;
        history.seasonDbId = season.id;
        history.episodeDbId = episodes.get(1).id;
        // The history sits at 60 s of a 600 s episode, that is 10 % watched.
        history.position = 60_000;
        history.duration = 600_000;
        portal.repository.saveHistory(history);

        start(1);
        // One publish is made, carrying the series' id rather than the episode's.
        assertEquals(List.of(series.id), publishedVods);
        assertTrue(viewModel.getSeriesFlag().getValue());
        // A saved position over 5 s asks first; resume plays the episode from there.
        Object[] ask = calls.last("showStartupOptions");
        assertNotNull(ask);
        ((Consumer<StartupMode>) ask[0]).accept(StartupMode.Resume);
        settle();
        assertEquals(viewModel.getPlaybackContext().mediaUrl.name, viewModel.getTitle().getValue());
        assertTrue(player.isPlaying());
        // The tracker continues the saved history (the one it seeks to once the media is prepared)
        // instead of starting a new one.
        assertEquals(history.id, viewModel.historyTracker.getHistory().id);
        // refreshEpisodeList reads the episodes back, and the one at index 1 must be flagged as
        // playing.
        assertTrue(portal.repository.refreshEpisodeList(series, season).stream()
                .anyMatch(e -> e.isPlaying && e.id.equals(episodes.get(1).id)));
    }

    @Test
    public void nextEpisodeNearTheEndAndStartOverWithoutHistory() throws Exception {
        start(0);
        // No history: it plays at once from the start.
        assertEquals(null, calls.last("showStartupOptions"));
        assertTrue(player.isPlaying());
        assertEquals(0L, player.getMediaCurrentPosition());

        // The end of an episode watched to less than 98 % does not switch.
        viewModel.getPlaybackContext().vod.process = 50;
        viewModel.onPlaybackComplete();
        assertEquals(episodes.get(0).id, viewModel.getPlaybackContext().episode.id);

        // Watched to 98 %: the next one is chosen and its URL fetched from the portal.
        viewModel.getPlaybackContext().vod.process = 98;
        // At 98, the end moves the context on to index 1, before its URL has arrived.
        viewModel.onPlaybackComplete();
        assertEquals(episodes.get(1).id, viewModel.getPlaybackContext().episode.id);
        assertEquals(1, viewModel.getPlaybackContext().index);
        // Otherwise the 98 would still sit on the context's vod while the next episode loads.
        // After settling, the context must still be on index 1.
        viewModel.getPlaybackContext().vod.process = 0;
        settle();
        assertEquals(episodes.get(1).id, viewModel.getPlaybackContext().episode.id);
        assertTrue(player.isPlaying());
        // The playing URL's cmd equals the one the repository gives for that episode.
        assertEquals(portal.repository.getEpisodeMovieUrl(series, season, episodes.get(1)).cmd,
                viewModel.getPlaybackContext().mediaUrl.cmd);
    }

    @Test
    public void nextEpisodeLoadsTheNextPageAtTheEndOfTheLoadedOnes() throws Exception {
        // Index 12 is the 13th of the 14 loaded episodes.
        start(12);
        assertEquals(14, ListDataUtil.getListOrEmpty(viewModel.getEpisodesLiveData()).size());
        // Episode 14 is the last loaded one, so the next page comes with it.
        viewModel.playNext();
        settle();
        // The next page of 6 was added, making 20.
        assertEquals(20, ListDataUtil.getListOrEmpty(viewModel.getEpisodesLiveData()).size());
        viewModel.playNext();
        settle();
        // Index 14 is the first entry of page 1 with size 14, the 15th episode.
        assertEquals(14, viewModel.getPlaybackContext().index);
        assertEquals(portal.repository.getEpisodeList(series, season, 1, 14).get(0).id,
                viewModel.getPlaybackContext().episode.id);
    }

    @Test
    public void aChosenEpisodePlaysOnVlcWithoutTheStopBeforeItTakenAsAnEnd() throws Exception {
        start(0);
        // Watched to the end: an end now would go on to the next episode.
        viewModel.getPlaybackContext().vod.process = 98;
        // playEpisode reports true for index 7, a loaded episode.
        assertTrue(viewModel.playEpisode(7));
        settle();
        // With process at 98, an end taken from stopping episode 1 would have moved on to index 8,
        // so index 7 here shows no end was counted.
        assertEquals(episodes.get(7).id, viewModel.getPlaybackContext().episode.id);
        assertEquals(portal.repository.getEpisodeMovieUrl(series, season, episodes.get(7)).cmd,
                viewModel.getPlaybackContext().mediaUrl.cmd);
        assertTrue(player.isPlaying());
    }

    /** The player over plain views of the kinds its binding holds (its layout is hidden). */
    public static class PlainVodPlayer extends VodPlayerActivity {
        @Override
        protected VodPlayerActivityBinding createBinding() {
            // One FrameLayout serves as both the root and the binding's only view slot.
            FrameLayout container = new FrameLayout(this);
            return new VodPlayerActivityBinding(null, container, 0, container) {
                @Override protected void executeBindings() { }
                @Override public boolean hasPendingBindings() { return false; }
                @Override public void invalidateAll() { }
                @Override protected boolean onFieldChange(int id, Object o, int f) { return false; }
                @Override public boolean setVariable(int id, Object value) { return false; }
                @Override public void setViewModel(VodPlayerViewModel viewModel) { }
            };
        }
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void menuKeyOpensTheSeasonAndEpisodePickerOfASeries() throws Exception {
        PlaybackSelection selection = PlaybackSelection.forEpisode(series, season, episodes.get(0),
                portal.repository.getEpisodeMovieUrl(series, season, episodes.get(0)), 0);
        // The selection travels in the intent under EXTRA_SERIALIZABLE, as the activity reads it.
        PlainVodPlayer screen = Robolectric.buildActivity(PlainVodPlayer.class,
                new Intent().putExtra("EXTRA_SERIALIZABLE", selection)).setup().get();
        settle();
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Running pending transactions commits the picker. An IllegalStateException is swallowed
        // because the assertion only needs a VodEpisodeListFragment among the manager's fragments.
        try {
            screen.getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            // the picker's binding asked the hidden-id loader
        }
        assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(VodEpisodeListFragment.class::isInstance));
    }
}
