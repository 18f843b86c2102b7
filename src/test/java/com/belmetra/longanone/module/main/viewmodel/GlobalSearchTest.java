/*
 * Checks search results for typed and spoken keywords. Each test gets a fresh HomeFixture and
 * builds a GlobalSearchViewModel on it, using a real VoiceRecognizerImpl and VodMixListModel over
 * the portal's executors and repository. Typed tests set the keyword, call search, settle the
 * looper and compare sorted result names; refusals are read from the fixture's recorded router
 * calls. Spoken tests drive Robolectric's speech recognizer shadow: without the microphone
 * permission a permission screen is started, and with it plus a registered recognition service,
 * fed results become the keyword and trigger a search.
 */
package com.belmetra.longanone.module.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.longanone.voice.VoiceRecognizerImpl;
import com.belmetra.longanone.vodlists.VodMixListModel;
import com.belmetra.longanone.xtream_pure.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The global search of the home screen over movies and series, typed or spoken (Android's speech
 * recognizer, through VoiceRecognizerImpl as AppComponent gives it), against the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalSearchTest {
    private HomeFixture fixture;
    private GlobalSearchViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        fixture = new HomeFixture();
        viewModel = new GlobalSearchViewModel(fixture.context, fixture.portal.executors, fixture.portal.repository,
                fixture.router, new VoiceRecognizerImpl(),
                new VodMixListModel(fixture.portal.executors, fixture.portal.repository, fixture.settings));
        // The vod list stays observed for the whole test, as a screen would keep it, so the
        // LiveData is active and its value can be read with getValue.
        viewModel.getVodList().observeForever(it -> { });
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    /**
     * Returns an empty list while no value has been posted. Names are sorted so the check does not
     * depend on whether movies or series arrive first: "Steel Harbor" then "Harbor Lights" still
     * compares as [Harbor Lights, Steel Harbor].
     */
    private List<String> results() {
        List<Vod> list = viewModel.getVodList().getValue();
        return list == null ? new ArrayList<>()
                : list.stream().map(v -> v.name).sorted().collect(Collectors.toList());
    }

    @Test
    public void typedKeywordFindsMoviesAndSeries() throws Exception {
        viewModel.getKeyword().setValue("Harbor");
        viewModel.search();
        // Waits for at least two results, the movie and the series, before the exact comparison.
        fixture.settle(() -> results().size() >= 2);
        assertEquals(List.of("Harbor Lights", "Steel Harbor"), results());

        // A keyword under three letters is refused with a hint, and the results stay.
        viewModel.getKeyword().setValue("ab");
        viewModel.search();
        // No settle is needed because the refusal happens synchronously inside search. It reaches
        // the router as showToastResource, with the string resource id as the first argument.
        assertEquals("showToastResource", fixture.routerCalls.get(fixture.routerCalls.size() - 1));
        assertEquals(R.string.search_edit_no_key, fixture.routerArgs.get(fixture.routerArgs.size() - 1)[0]);
        assertEquals(List.of("Harbor Lights", "Steel Harbor"), results());
    }

    @Test
    public void aNewKeywordClearsTheOldResultsAtOnce() throws Exception {
        viewModel.getKeyword().setValue("Harbor");
        viewModel.search();
        fixture.settle(() -> results().size() >= 2);

        // The grid empties before the new load, so its results are not taken for more of the old.
        viewModel.getKeyword().setValue("Salt Road");
        viewModel.search();
        // Read straight after search, before the looper runs, so the clearing must happen
        // synchronously inside search.
        assertEquals(List.of(), results());
        fixture.settle(() -> !results().isEmpty());
        assertEquals(List.of("The Salt Road"), results());
    }

    @Test
    public void aKeywordWithoutResultsShowsTheEmptyState() throws Exception {
        viewModel.getEmptyState().observeForever(it -> { });
        viewModel.getKeyword().setValue("Nothing like this");
        viewModel.search();
        // Boolean.FALSE.equals treats a null loading value as unfinished, so this waits until
        // loading has been set to false explicitly.
        fixture.settle(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));
        assertTrue(viewModel.getEmptyState().getValue());
    }

    @Test
    public void spokenSearchAsksTheUserForTheMicrophone() {
        viewModel.observeSearch();
        // the permission the manifest declares is asked of the user, through utilcode's screen
        Intent request = shadowOf((Application) fixture.context).getNextStartedActivity();
        assertEquals("com.blankj.utilcode.util.UtilsTransActivity", request.getComponent().getClassName());
    }

    @Test
    public void spokenKeywordReachesTheSearch() throws Exception {
        Application app = (Application) fixture.context;
        // Grants the permission and registers a resolvable RecognitionService, so the recognizer
        // finds an installed recognition service.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.example.speech";
        service.serviceInfo.name = "com.example.speech.Service";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognitionService.SERVICE_INTERFACE), service);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(
                new ComponentName("com.example.speech", "com.example.speech.Service"));

        viewModel.observeSearch();
        // The running state is already true right after observeSearch returns.
        assertTrue(viewModel.getRunningState().getValue());
        viewModel.startSearch();
        // Moving the looper clock 300 ms forward runs delayed posts, which is when the recognizer
        // gets created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull(recognizer);

        Bundle results = new Bundle();
        // Two candidates are given; the keyword check below shows that the first one is used.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("Salt Road", "salt rod")));
        shadowOf(recognizer).triggerOnResults(results);

        // The keyword is set synchronously when results are triggered, while the search results
        // still come through settle.
        assertEquals("Salt Road", viewModel.getKeyword().getValue());
        fixture.settle(() -> !results().isEmpty());
        assertEquals(List.of("The Salt Road"), results());
    }
}
