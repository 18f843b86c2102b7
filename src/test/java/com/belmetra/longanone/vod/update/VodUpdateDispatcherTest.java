/*
 * Runs VodUpdateDispatcher and FocusVodUpdateDispatcher against a local Xtream portal fixture.
 * Movie and series categories are queued, a fetch function and a result callback are set per type,
 * and then the dispatcher is started and later stopped. Fetches run off the main thread while the
 * paused main looper carries the dispatch passes and the results. awaitLoaded therefore alternates
 * real sleeps with advancing the looper clock until enough categories have been reported. Results
 * collect in the shared loaded map, keyed by category name with the number of VODs, and are
 * compared with the fixture's catalogue.
 */
package com.belmetra.longanone.vod.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The background refresh of the VOD categories, queued per type as the home screen queues
 * it (each category's first page fetched from the portal and handed to the result callback on the
 * main looper).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodUpdateDispatcherTest {
    /**
     * Logged in during setUp and closed in tearDown, so each test has its own portal and
     * repository.
     */
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    /**
     * A concurrent map, because the test thread polls its size while results are being written.
     */
    private final Map<String, Integer> loaded = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /**
     * Fetches page 0 of a category, sorted by add time, with every text filter empty.
     */
    private List<Vod> fetchVods(VodCategory category) throws Exception {
        return portal.repository.getVodList(category.vodType, "" + category.id, "", "", "", "",
                VodSortedType.AddTime, false, 0);
    }

    /**
     * Polls for up to 10 seconds of wall time. Each round sleeps 20 ms so fetch threads can
     * progress, then advances the looper by 100 ms. A timeout does not fail here; the assertions
     * that follow do. The closing sleep and idle deliver late results, so an unwanted extra fetch
     * would show up in the map.
     */
    private void awaitLoaded(int count) throws Exception {
        long end = System.currentTimeMillis() + 10_000L;
        while (loaded.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The queue dispatches again every 200 ms of the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets things up in this order: queued categories, capacity 2, fetch functions, then result
     * callbacks for both types. start() is left to the caller, so a test can reorder the queue
     * first.
     */
    private ResultCallbackCounter queue(VodUpdateContract<VodCategory, List<Vod>> dispatcher,
            List<VodCategory> movies, List<VodCategory> series) {
        dispatcher.addAll(movies, VodType.Movie);
        dispatcher.addAll(series, VodType.Series);
        dispatcher.setCapacity(2);
        dispatcher.applyFilter(this::fetchVods, VodType.Movie);
        dispatcher.applyFilter(this::fetchVods, VodType.Series);
        ResultCallbackCounter counter = new ResultCallbackCounter();
        dispatcher.fetch(counter::accept, VodType.Movie);
        dispatcher.fetch(counter::accept, VodType.Series);
        return counter;
    }

    @Test
    public void allModeFetchesEveryQueuedCategoryOnce() throws Exception {
        List<VodCategory> movies = portal.repository.getVodCategoryList(VodType.Movie, true, false);
        List<VodCategory> series = portal.repository.getVodCategoryList(VodType.Series, true, false);
        VodUpdateContract<VodCategory, List<Vod>> dispatcher = new VodUpdateDispatcher<>();
        ResultCallbackCounter counter = queue(dispatcher, movies, series);
        // remove() moves a queued category to the front (the focused row goes first).
        dispatcher.remove(series.get(1), VodType.Series);
        dispatcher.start();
        // Five is the total number of categories across both types in the fixture, matching the
        // five entries expected below.
        awaitLoaded(5);
        dispatcher.stop();

        assertEquals(Map.of("Action", 3, "Comedy", 5, "Documentary Films", 4, "Drama Series", 2,
                "Sci-Fi Series", 1), loaded);
        // Five callbacks for five categories means none was fetched twice.
        assertEquals(5, counter.calls);
    }

    @Test
    public void focusModeFetchesOnlyTheFocusedCategories() throws Exception {
        List<VodCategory> movies = portal.repository.getVodCategoryList(VodType.Movie, true, false);
        List<VodCategory> series = portal.repository.getVodCategoryList(VodType.Series, true, false);
        VodUpdateContract<VodCategory, List<Vod>> dispatcher = new FocusVodUpdateDispatcher<>();
        ResultCallbackCounter counter = queue(dispatcher, movies, series);
        // In focus mode, only the category passed to remove() is fetched; the last assertion
        // confirms that movies.get(1) is Comedy.
        dispatcher.remove(movies.get(1), VodType.Movie);
        dispatcher.start();
        awaitLoaded(1);
        // An extra 300 ms of wall time after the first result gives any further fetch a chance to
        // appear before stopping.
        Thread.sleep(300);
        dispatcher.stop();

        assertEquals(Map.of("Comedy", 5), loaded);
        assertEquals(1, counter.calls);
        assertFalse(loaded.containsKey("Action"));
        assertTrue(movies.get(1).name.equals("Comedy"));
    }

    @Test
    public void allModeRetriesACategoryWhoseFetchFailedAfterTheQueueEmptied() throws Exception {
        List<VodCategory> movies = portal.repository.getVodCategoryList(VodType.Movie, true, false);
        VodUpdateContract<VodCategory, List<Vod>> dispatcher = new VodUpdateDispatcher<>();
        // Only the first movie category is queued and no series; the returned counter is not
        // needed because loaded records the result.
        queue(dispatcher, movies.subList(0, 1), List.of());
        CountDownLatch fetching = new CountDownLatch(1);
        CountDownLatch failing = new CountDownLatch(1);
        // Replaces the movie fetch function. The first call signals that it has started, blocks
        // until released, then throws; the count check means only that first call fails, and later
        // calls fetch normally.
        dispatcher.applyFilter(category -> {
            if (fetching.getCount() > 0) {
                fetching.countDown();
                failing.await();
                throw new IOException("timeout");
            }
            return fetchVods(category);
        }, VodType.Movie);
        dispatcher.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 5 seconds for the failing fetch to be in progress before the looper is
        // advanced further.
        assertTrue(fetching.await(5, TimeUnit.SECONDS));
        // Dispatch passes run while the only category is being fetched and nothing is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        failing.countDown();
        awaitLoaded(1);
        dispatcher.stop();

        // Action arrives once with its 3 VODs, which shows it was fetched again after the failed
        // attempt.
        assertEquals(Map.of("Action", 3), loaded);
    }

    /**
     * accept is synchronized so the count and the map are updated together, and calls is volatile
     * so the test thread sees the latest count.
     */
    private final class ResultCallbackCounter {
        volatile int calls;

        synchronized void accept(VodCategory category, List<Vod> vods) {
            calls++;
            loaded.put(category.name, vods.size());
        }
    }
}
