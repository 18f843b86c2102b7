/*
 * Exercises the repository after an Xtream login to the local portal. The tests cover VOD pages,
 * details, series seasons and episodes and playable URLs, and show that favourites and history
 * persist into a rebuilt repository. They also run concurrent reads and writes while another
 * thread keeps switching the database between two accounts. The fixture is created per test
 * instance, so every test gets its own server and stores, and `tearDown` closes them.
 */
package com.belmetra.lib.commons.cherry.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The repository's calls after an Xtream login to the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryTest {
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private IRepository repository;
    private Account account;

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in; `portal.repository` is read after login because `rebuild`
        // can replace it.
        account = portal.login("tester", "secret1");
        repository = portal.repository;
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /**
     * Only the id is set; that is all the channel queries here look at to pick the category.
     */
    private static TvCategory category(long id) {
        TvCategory category = new TvCategory();
        category.id = id;
        return category;
    }

    private static List<String> names(List<TvChannel> channels) {
        return channels.stream().map(c -> c.name).collect(Collectors.toList());
    }

    @Test
    public void vodPageDetailSeasonsEpisodesAndUrls() throws Exception {
        List<Vod> comedies = repository.getVodList(VodType.Movie, "11", "", "", "", "", VodSortedType.AddTime,
                false, 0);
        // The assertion fixes both membership and order, so it fails if the `AddTime` sort changes
        // as well as if items go missing.
        assertEquals(List.of("Parking Kings", "Office Goats", "The Wrong Wedding", "Uncle Radar",
                "Second Chances Inc."), comedies.stream().map(v -> v.name).collect(Collectors.toList()));
        Vod goats = repository.getVodDetail(comedies.get(1));
        assertEquals("A start-up adopts a herd to cut the lawn bill.", goats.description);
        MediaURL movieUrl = repository.getVodMovieUrl(goats);
        // The play address is built as `/movie/<username>/<password>/<id>.<ext>` from the
        // logged-in credentials.
        assertTrue(movieUrl.cmd, movieUrl.cmd.endsWith("/movie/tester/secret1/2102.avi"));
        // A 200 from the server confirms the built address is one it actually serves, not just
        // well-formed.
        assertEquals(200, portal.status(movieUrl.cmd));

        Vod harbor = repository.getVodList(VodType.Series, "20", "harbor", "", "", "", VodSortedType.AddTime,
                false, 0).get(0);
        // The repository exposes the portal's series 3001 as 3001 + Integer.MAX_VALUE =
        // 2147486648; the `L` keeps the sum in long arithmetic instead of overflowing int.
        assertEquals(3001L + Integer.MAX_VALUE, harbor.id);
        List<VodSeason> seasons = repository.getSeasonList(harbor, 0, 14);
        assertEquals(2, seasons.size());
        List<VodEpisode> episodes = repository.getEpisodeList(harbor, seasons.get(1), 0, 14);
        assertEquals(2, episodes.size());
        MediaURL episodeUrl = repository.getEpisodeMovieUrl(harbor, seasons.get(1), episodes.get(1));
        // Episode addresses use the `/series/` path and the portal's episode id (3001202 here),
        // not the shifted series id.
        assertTrue(episodeUrl.cmd, episodeUrl.cmd.endsWith("/series/tester/secret1/3001202.mkv"));
        assertEquals(200, portal.status(episodeUrl.cmd));
    }

    @Test
    public void favouritesAndHistorySurviveANewRepository() throws Exception {
        Vod movie = repository.getVodList(VodType.Movie, "10", "", "", "", "", VodSortedType.AddTime, false, 0).get(0);
        // The movie is stored before the favourite switch and history save, which refer to it by
        // id.
        repository.saveVodList(Collections.singletonList(movie));
        assertTrue(repository.switchVodFav(movie).isFav);
        VodHistory history = new VodHistory();
        history.vodId = movie.id;
        history.vodType = VodType.Movie;
        history.position = 60_000L;
        history.duration = 600_000L;
        Long historyId = repository.saveHistory(history);
        // Channel number 3 is the one that later appears, alone, in the favourites category.
        TvChannel channel = repository.getChannelByNumber(IptvChannelType.Iptv, 3, true);
        channel.isFav = true;
        repository.saveTvChannel(channel);

        // A new repository over the same stores, so these assertions read only what was persisted.
        IRepository restarted = portal.rebuild();
        assertEquals(movie.id, restarted.getVodListForFav(10).get(0).id);
        assertEquals(movie.id, restarted.getVodListForHistory(10).get(0).id);
        VodHistory stored = restarted.getMovieLastHistory(movie.id);
        assertEquals(historyId, stored.id);
        assertEquals(60_000L, stored.position);
        assertEquals(List.of("City Info"),
                names(restarted.getTvChannelList(category(TvCategory.ID_FAV), IptvChannelOrder.Default, false, false,
                        0, 10, true)));
        // The switch toggles: the movie was a favourite, so switching again clears it.
        assertFalse(restarted.switchVodFav(movie).isFav);
    }

    @Test
    public void parallelCallsWhileTheStoreSwitches() throws Exception {
        // A second account of the same protocol gives `initDatabase` a different store to switch
        // to.
        Account other = new Account();
        other.protocol = account.protocol;
        other.id = repository.create(other);
        RepositoryContext context = repository.getRepositoryContext();
        TvChannel channel = repository.getChannelByNumber(IptvChannelType.Iptv, 1, true);
        // Four threads: three mixing channel reads with playing-state writes and one switching
        // databases 40 times.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<?>> runs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            runs.add(pool.submit(() -> {
                for (int j = 0; j < 40; j++) {
                    repository.getTvChannelList(category(TvCategory.ID_ALL), IptvChannelOrder.Default, false, false,
                            0, 20, true);
                    repository.saveTvChannelPlaying(channel, true);
                }
                // Returning null makes this lambda a `Callable`, which may throw the checked
                // exceptions the repository calls declare.
                return null;
            }));
        }
        runs.add(pool.submit(() -> {
            for (int j = 0; j < 20; j++) {
                context.initDatabase(other);
                // Each round ends on the logged-in account, so after the loop the original store
                // is active for the final checks.
                context.initDatabase(account);
            }
        }));
        for (Future<?> run : runs) {
            // `get` rethrows any task failure wrapped in `ExecutionException` and throws
            // `TimeoutException` if a task hangs, so deadlocks and exceptions both fail the test.
            run.get(30, TimeUnit.SECONDS);
        }
        pool.shutdown();
        // The channel count must still be 16 after the switching, and the played channel must rank
        // first among recommendations, so writes landed in the right store.
        assertEquals(16, repository.getTvChannelTotal(category(TvCategory.ID_ALL), false, true));
        assertEquals(channel.id, repository.getRecommendChannelList(IptvChannelType.Iptv, 5).get(0).id);
    }
}
