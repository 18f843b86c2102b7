/*
 * Tests VodDetailViewModel for a movie and for a series against XtreamPortalFixture, with
 * RouterCalls recording navigation. Each test first stores a category page in the repository, the
 * way search stores it, then loads the detail and waits with settle until loading ends. The movie
 * test checks the detail, the halved rating, the recommendations, a favourite toggled on and off,
 * and the URL passed to openPlayer. The series test checks that play starts at the first episode
 * of the first season when there is no history, and at the saved episode once a history exists.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.vodlists.SeasonListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Jobs 2 and 3: a movie's or series' detail, the favourite, and the media URL of what plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodDetailViewModelTest {
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private final RouterCalls calls = new RouterCalls();
    private VodDetailViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
        viewModel = new VodDetailViewModel(portal.executors, portal.repository, calls.router,
                new SeasonListModel(portal.executors, portal.repository));
        // Seasons and recommendations are observed forever, so their posted values can be read
        // without a lifecycle owner.
        viewModel.getSeasons().observeForever(d -> { });
        viewModel.getRecommendations().observeForever(d -> { });
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /**
     * Runs at least ten rounds of 25 ms (i > 8 first holds at i = 9) before trusting a false
     * loading flag, so a load not yet started is not taken as finished. It runs at most 60 rounds,
     * about 1.5 s, and ends with a 50 ms sleep and one more idle for late posts.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            if (i > 8 && !Boolean.TRUE.equals(viewModel.getLoading().getValue())) {
                break;
            }
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The category's first page, stored as the search stores it, and the vod of that name. */
    private Vod find(VodType type, String categoryId, String name) throws Exception {
        List<Vod> vods = portal.repository.getVodList(type, categoryId, "", "", "", "", VodSortedType.AddTime,
                false, 0);
        // Storing the page first gives load, favourites and history rows that already exist in the
        // repository.
        portal.repository.saveVodList(vods);
        // get throws NoSuchElementException if the first page has no vod of that name.
        return vods.stream().filter(v -> v.name.equals(name)).findFirst().get();
    }

    @Test
    public void movieDetailFavouriteAndPlay() throws Exception {
        Vod movie = find(VodType.Movie, "11", "Office Goats");
        viewModel.load(movie, movie.categoryId);
        settle();
        assertEquals("Office Goats", viewModel.getVod().getValue().name);
        assertNotNull(viewModel.getVod().getValue().description);
        // The rating is the portal's rating divided by two; for example "8.0" is shown as 4.0.
        assertEquals(Float.parseFloat(viewModel.getVod().getValue().rating) / 2,
                viewModel.getRating().getValue(), 0.001f);
        List<String> recommended = viewModel.getRecommendations().getValue().stream().map(v -> v.name)
                .collect(Collectors.toList());
        assertFalse(recommended.isEmpty());
        // Recommendations must not include the movie that is open.
        assertFalse(recommended.contains("Office Goats"));
        assertTrue(viewModel.isEmpty());

        // Favourite on, kept in the store, then off again.
        viewModel.toggleFavoriteAsync();
        settle();
        assertTrue(viewModel.getVod().getValue().isFav);
        assertTrue(portal.repository.getVodListForFav(10).stream().anyMatch(v -> v.id == movie.id));
        viewModel.toggleFavoriteAsync();
        settle();
        assertFalse(viewModel.getVod().getValue().isFav);
        assertFalse(portal.repository.getVodListForFav(10).stream().anyMatch(v -> v.id == movie.id));

        viewModel.play();
        settle();
        // play hands the router a PlaybackSelection as the first argument of openPlayer; a movie
        // has no episode.
        PlaybackSelection selection = (PlaybackSelection) calls.last("openPlayer")[0];
        assertEquals(movie.id, selection.vod.id);
        assertNull(selection.episode);
        assertTrue(selection.mediaUrl.cmd, selection.mediaUrl.cmd.contains("/movie/"));
        // The command is fetched from the fixture's server and must answer HTTP 200.
        assertEquals(200, portal.status(selection.mediaUrl.cmd));
    }

    @Test
    public void seriesSeasonsFirstEpisodeThenTheEpisodeOfTheSavedHistory() throws Exception {
        Vod series = find(VodType.Series, "21", "Orbit Station Nine");
        viewModel.load(series, series.categoryId);
        settle();
        assertEquals(3, viewModel.getSeasonCount());

        // Never played: the first episode of the first season.
        viewModel.play();
        settle();
        PlaybackSelection selection = (PlaybackSelection) calls.last("openPlayer")[0];
        List<VodSeason> seasons = portal.repository.getSeasonList(series, 0, 10);
        assertEquals(seasons.get(0).id, selection.season.id);
        // Index 0 is the position of the first episode within its season.
        assertEquals(0, selection.index);
        assertTrue(selection.mediaUrl.cmd, selection.mediaUrl.cmd.contains("/series/"));
        assertEquals(200, portal.status(selection.mediaUrl.cmd));

        // After a saved history of the second season's second episode, that episode plays.
        List<VodEpisode> episodes = portal.repository.getEpisodeList(series, seasons.get(1), 0, 14);
        VodHistory history = new VodHistory();
        history.vodId = series.id;
        history.vodType = VodType.Series;
        history.seasonDbId = seasons.get(1).id;
        history.episodeDbId = episodes.get(1).id;
        // Position 60 000 ms of 600 000 ms saves the episode as 10 % watched, part-way through.
        history.position = 60_000;
        history.duration = 600_000;
        portal.repository.saveHistory(history);
        // The same view model plays again, so the history must be read at play time rather than
        // cached from the first call.
        viewModel.play();
        settle();
        selection = (PlaybackSelection) calls.last("openPlayer")[0];
        assertEquals(seasons.get(1).id, selection.season.id);
        assertEquals(episodes.get(1).id, selection.episode.id);
        assertEquals(1, selection.index);
        // Only the episode being played is marked playing.
        List<VodEpisode> stored = portal.repository.refreshEpisodeList(series, seasons.get(1));
        assertEquals(List.of(episodes.get(1).id), stored.stream().filter(e -> e.isPlaying).map(e -> e.id)
                .collect(Collectors.toList()));
    }
}
