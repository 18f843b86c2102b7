/*
 * Logs the repository held by the app's generated component in to a local PortalServer as an
 * Xtream account. It then registers the IPTV search, VOD search and share providers under their
 * authorities and queries them through the content resolver. Search requests are suggestion URIs
 * with the encoded text as the last segment. Results are read one column at a time and checked
 * against names the server holds, or against the repository's own first movie category.
 */
package com.belmetra.longanone.module.androidTv.globalsearch.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.AppComponent;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.module.share.DataProvider;
import com.belmetra.stubs.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The system's global search asking the app's providers, and the recommended-movies provider,
 * over the app's repository logged in to the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.LicenceHostApp.class)
public class GlobalSearchAndShareTest {
    /**
     * Each provider is registered under one of these authorities in setUp, and a query reaches the
     * provider its URI names.
     */
    private static final String IPTV = "com.belmetra.longanone.xtream_pure.search.iptv";
    private static final String VOD = "com.belmetra.longanone.xtream_pure.search.vod";
    private static final String SHARE = "com.belmetra.longanone.xtream_pure.android.stalker.provider";

    private final StartTest.LicenceHostApp app = (StartTest.LicenceHostApp) RuntimeEnvironment.getApplication();
    /**
     * Port 0 lets the server choose a free port. Each test instance starts its own server, and
     * tearDown stops it.
     */
    private final PortalServer portal = PortalServer.start(0);
    private IRepository repository;

    @Before
    public void setUp() throws Exception {
        // Takes the repository the app's component holds instead of building a new one, so this
        // login applies to that instance.
        repository = ((AppComponent) app.generatedComponent()).getRepository();
        Account account = new Account();
        account.protocol = Protocol.Xtream;
        account.serverUrl = portal.baseUrl();
        account.username = "tester";
        account.password = "secret1";
        account.id = repository.create(account);
        repository.createLoginHandler(account, new MutableLiveData<>()).login();
        // Runs the work that login posted to the main looper before any provider is queried.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupContentProvider(IptvSearchProvider.class, IPTV);
        Robolectric.setupContentProvider(VodSearchProvider.class, VOD);
        Robolectric.setupContentProvider(DataProvider.class, SHARE);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Reads the named column from every row in cursor order, then closes the cursor, so a cursor
     * can be read only once. A missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    private static List<String> column(Cursor c, String name) {
        List<String> out = new ArrayList<>();
        int i = c.getColumnIndexOrThrow(name);
        while (c.moveToNext()) {
            out.add(c.getString(i));
        }
        c.close();
        return out;
    }

    private Cursor suggest(String authority, String text) {
        Uri uri = Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + Uri.encode(text));
        return app.getContentResolver().query(uri, null, null, null, null);
    }

    @Test
    public void aGlobalSearchAnswersMatchingChannelsMoviesAndSeries() {
        Cursor channels = suggest(IPTV, "arena");
        assertEquals(List.of("Arena Sport 1", "Arena Sport 2"), column(channels, SearchManager.SUGGEST_COLUMN_TEXT_1));
        // A second query is needed because column closed the first cursor.
        Cursor again = suggest(IPTV, "arena");
        List<String> numbers = column(again, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        assertEquals(2, numbers.size());
        // Parsed as an integer, so an id that is not numeric fails the test.
        assertTrue(numbers.toString(), Integer.parseInt(numbers.get(0)) > 0);

        Cursor movies = suggest(VOD, "harbor");
        // Compared as a set, so the order of the movie suggestions does not matter.
        Set<String> names = new HashSet<>(column(movies, SearchManager.SUGGEST_COLUMN_TEXT_1));
        assertEquals(Set.of("Steel Harbor", "Harbor Lights"), names);
        Cursor actions = suggest(VOD, "harbor");
        assertEquals("stalker_global_search", column(actions, SearchManager.SUGGEST_COLUMN_INTENT_ACTION).get(0));

        Cursor none = suggest(IPTV, "no such channel");
        // A query with no match still returns a cursor, with zero rows.
        assertEquals(0, none.getCount());
        none.close();
    }

    @Test
    public void theShareProviderReturnsTheFirstMovieCategorysMovies() throws Exception {
        Cursor c = app.getContentResolver().query(Uri.parse("content://" + SHARE + "/recommend_vod"), null, null, null, null);
        assertNotNull(c);

        VodCategory first = repository.getVodCategoryList(VodType.Movie, false, false).get(0);
        List<String> expected = new ArrayList<>();
        for (Vod vod : repository.getVodList(VodType.Movie, String.valueOf(first.id), "", "", "", "",
                VodSortedType.AddTime, false, 0)) {
            expected.add(vod.name);
        }
        // Guards against passing on two empty sets.
        assertTrue(expected.size() > 0);
        // Both sides are sets, so order and duplicates are ignored.
        assertEquals(new HashSet<>(expected), new HashSet<>(column(c, "title")));
    }
}
