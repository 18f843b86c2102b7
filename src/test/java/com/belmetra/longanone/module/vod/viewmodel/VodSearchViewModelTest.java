/*
 * Drives VodSearchViewModel over the Xtream fixture, with a RouterCalls recorder for the router
 * and a real VoiceRecognizerImpl whose onResults the test calls directly. A search is set up by
 * choosing a category with a special id (ALL or Fav) and a VOD type, then writing the keyword
 * LiveData and calling onKeywordChanged. settle then waits for loading to end. searchIfNeeded
 * fetches the next page of the current word, and favourites are made through the repository's
 * switchVodFav.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.voice.VoiceRecognizerImpl;
import com.belmetra.longanone.xtream_pure.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Searching movies and series by keyword, typed and from the speech recognizer's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodSearchViewModelTest {
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private final RouterCalls calls = new RouterCalls();
    /**
     * The same recognizer is handed to the view model; the spoken-keyword case calls bindSource
     * before onResults.
     */
    private final VoiceRecognizerImpl voice = new VoiceRecognizerImpl();
    private VodSearchViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        viewModel = new VodSearchViewModel(app, portal.executors, portal.repository, calls.router,
                new AppSettings(app), voice);
        // Empty observers keep the results and the empty state active for getValue.
        viewModel.getResults().observeForever(r -> { });
        viewModel.getEmptyState().observeForever(r -> { });
    }

    @After
    public void tearDown() {
        portal.close();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            // The i > 4 guard makes at least six rounds, about 150 ms, before a false loading
            // value ends the wait, so a search that has not yet turned loading on is not taken as
            // finished. The loop runs at most 60 rounds of 25 ms.
            if (i > 4 && !Boolean.TRUE.equals(viewModel.getLoadingState().getValue())) {
                break;
            }
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the id is set; the view model is given nothing else of the category.
     */
    private static VodCategory category(SpecialVodCategoryId id) {
        VodCategory category = new VodCategory();
        category.id = id.getId();
        return category;
    }

    private List<String> names() {
        List<Vod> results = viewModel.getResults().getValue();
        // A null result is returned as null rather than empty, so a search that never ran can be
        // told apart from one with no matches.
        return results == null ? null : results.stream().map(v -> v.name).collect(Collectors.toList());
    }

    @Test
    public void shortKeywordDoesNothingLongerOneFindsMoviesAndSeries() throws Exception {
        viewModel.setCategory(category(SpecialVodCategoryId.ALL));
        viewModel.setVodType(VodType.Movie);
        // The two-letter keyword only brings the no-key toast, and the results stay null.
        viewModel.getKeywordLiveData().setValue("ha");
        viewModel.onKeywordChanged();
        settle();
        assertEquals(R.string.search_edit_no_key, calls.last("showToastResource")[0]);
        assertNull(viewModel.getResults().getValue());

        // Only the movie Steel Harbor matches, because the type is Movie and Harbor Lights is a
        // series.
        viewModel.getKeywordLiveData().setValue("harbor");
        viewModel.onKeywordChanged();
        settle();
        assertEquals(List.of("Steel Harbor"), names());

        viewModel.setVodType(VodType.Series);
        viewModel.getKeywordLiveData().setValue("Harbor Lights");
        viewModel.onKeywordChanged();
        settle();
        assertEquals(List.of("Harbor Lights"), names());

        viewModel.getKeywordLiveData().setValue("nothing like this");
        viewModel.onKeywordChanged();
        settle();
        // With no match, the empty state is true.
        assertTrue(viewModel.getEmptyState().getValue());
    }

    /** Our own favourites: count films named word 1 ... word count. */
    private void favourites(String word, int count, long firstId) {
        // The ids run from firstId + 1 to firstId + count; for example, Copper gets 9001 to 9005
        // and Lantern 9101 to 9140, so the two sets never overlap.
        for (int i = 1; i <= count; i++) {
            Vod vod = new Vod();
            vod.id = firstId + i;
            vod.name = word + " " + i;
            vod.vodType = VodType.Movie;
            portal.repository.switchVodFav(vod);
        }
    }

    private List<String> favouriteNames(String keyword, int count) {
        // This is page 0 with a page size of count, so it gives the first count matching
        // favourites in the repository's own order.
        return portal.repository.getVodListForFav(VodType.Movie, keyword, 0, count).stream()
                .map(v -> v.name).collect(Collectors.toList());
    }

    /**
     * A word's first two pages come whole and in order, and after a word whose results ran out,
     * the next word still pages on with Down.
     */
    @Test
    public void pagesOfAWordAfterAnExhaustedOne() throws Exception {
        favourites("Copper", 5, 9000);
        favourites("Lantern", 40, 9100);
        viewModel.setCategory(category(SpecialVodCategoryId.Fav));
        viewModel.setVodType(VodType.Movie);
        viewModel.getKeywordLiveData().setValue("copper");
        viewModel.onKeywordChanged();
        settle();
        assertEquals(5, names().size());

        viewModel.getKeywordLiveData().setValue("lantern");
        viewModel.onKeywordChanged();
        settle();
        // 28 is two pages of 14, the amount the first search for a new word brings.
        assertEquals(favouriteNames("lantern", 28), names());
        // searchIfNeeded fetches the remaining 12 Lantern films, making all 40.
        viewModel.searchIfNeeded();
        settle();
        assertEquals(favouriteNames("lantern", 40), names());
    }

    @Test
    public void favouritesSearchAndTheSpokenKeyword() throws Exception {
        // The movies of category "10" are fetched and saved so that Runway Zero exists in the
        // repository before it is made a favourite.
        List<Vod> action = portal.repository.getVodList(VodType.Movie, "10", "", "", "", "",
                VodSortedType.AddTime, false, 0);
        portal.repository.saveVodList(action);
        Vod runway = action.stream().filter(v -> v.name.equals("Runway Zero")).findFirst().get();
        portal.repository.switchVodFav(runway);

        viewModel.setCategory(category(SpecialVodCategoryId.Fav));
        viewModel.setVodType(VodType.Movie);
        // bindSource runs before the recognizer's result arrives, which is what carries that
        // result into the keyword.
        viewModel.bindSource();
        Bundle results = new Bundle();
        // The recognized words go under SpeechRecognizer.RESULTS_RECOGNITION, here the single
        // entry "runway".
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("runway")));
        voice.onResults(results);
        settle();
        assertEquals("runway", viewModel.getKeywordLiveData().getValue());
        assertEquals(List.of("Runway Zero"), names());
    }
}
