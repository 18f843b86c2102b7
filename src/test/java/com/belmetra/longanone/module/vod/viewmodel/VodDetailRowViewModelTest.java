/*
 * Tests a series' seasons through SeasonListModel and a season's episodes through
 * VodDetailRowViewModel and EpisodeListModel. setUp logs into XtreamPortalFixture and takes the
 * first series of category "21". The first test loads the seasons, loads the episodes of one
 * season, changes an episode's progress in the repository and checks that refresh shows the new
 * progress. The second test captures an EpisodeListModel's season and episodes, switches to
 * another season, clears the episodes, and checks that applyState restores both.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.vodlists.EpisodeListModel;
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
 * A series' seasons (SeasonListModel) and a season row's episodes (VodDetailRowViewModel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodDetailRowViewModelTest {
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private Vod series;

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
        // Takes element 0 of page 0; the tests assume it is "Orbit Station Nine".
        series = portal.repository.getVodList(VodType.Series, "21", "", "", "", "", VodSortedType.AddTime,
                false, 0).get(0);
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /**
     * Waits a fixed ten rounds of 30 ms sleep plus a main-looper idle, so the executor loads and
     * their posted values both complete.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void seasonsThenTheEpisodesOfTheSelectedSeason() throws Exception {
        SeasonListModel seasons = new SeasonListModel(portal.executors, portal.repository);
        // The observer keeps the LiveData active, so ListDataUtil reads the posted list.
        seasons.getData().observeForever(d -> { });
        seasons.setVod(series);
        seasons.loadMore();
        settle();
        List<VodSeason> seasonList = ListDataUtil.getListOrEmpty(seasons.getData());
        assertEquals("Orbit Station Nine", series.name);
        assertEquals(3, seasonList.size());

        VodDetailRowViewModel row = new VodDetailRowViewModel(new EpisodeListModel(portal.executors,
                portal.repository));
        row.getEpisodeRows().observeForever(d -> { });
        // select sets the series and season before loadMore, so the episode page is fetched for
        // that season.
        row.select(series, seasonList.get(0));
        row.loadMore();
        settle();
        List<VodEpisode> episodes = ListDataUtil.getListOrEmpty(row.getEpisodeRows());
        // The first season has 2 episodes.
        assertEquals(2, episodes.size());

        // Back from the player: the row re-reads the stored episodes with their progress.
        VodEpisode watched = episodes.get(1);
        watched.process = 40;
        // The change is saved only in the repository, so the 40 seen after refresh must be read
        // back from storage.
        portal.repository.saveVodEpisode(watched);
        row.refresh();
        settle();
        List<VodEpisode> refreshed = ListDataUtil.getListOrEmpty(row.getEpisodeRows());
        assertEquals(2, refreshed.size());
        assertEquals(40, refreshed.stream().filter(e -> e.id.equals(watched.id)).findFirst().get().process);
        // Passes whether loading is false or was never set.
        assertTrue(!Boolean.TRUE.equals(row.getLoading().getValue()));
    }

    @Test
    public void episodeStateCapturedAndRestoredWithItsSeason() throws Exception {
        // Reads the seasons directly from the repository; index 1 and index 2 are the second and
        // third of the three seasons.
        List<VodSeason> seasonList = portal.repository.getSeasonList(series, 0, 10);
        EpisodeListModel model = new EpisodeListModel(portal.executors, portal.repository);
        model.getData().observeForever(d -> { });
        model.setVod(series);
        model.setSeason(seasonList.get(1));
        model.loadMore();
        settle();
        List<String> second = ListDataUtil.getListOrEmpty(model.getData()).stream().map(e -> e.name)
                .collect(Collectors.toList());
        // Captures the second season and its loaded episodes before they are replaced.
        model.captureState();

        model.setSeason(seasonList.get(2));
        // Clears the episodes, so the empty check below shows they are gone.
        model.clearEpisodes();
        settle();
        assertEquals(0, ListDataUtil.getListOrEmpty(model.getEpisodes()).size());

        // No settle follows, so applyState must restore the season and episodes without going
        // through the executor.
        model.applyState();
        assertEquals(seasonList.get(1).id, model.getSeason().id);
        assertEquals(second, ListDataUtil.getListOrEmpty(model.getEpisodes()).stream().map(e -> e.name)
                .collect(Collectors.toList()));
    }
}
