/*
 * Tests the pre-roll ad of a movie link on a Stalker portal. setUp builds a Repository over OkHttp
 * whose login factory always makes a Stalker login handler, creates a Stalker account for the
 * local PortalServer and logs in. The test then reads two movie links from category "10": one
 * without an ad and one with one. It binds the link that has an ad to VodAdPlayerViewModel and
 * checks that skipping is refused during the countdown and that the ad plays. When playback
 * completes, the router must receive goBack followed by openVodPlayer with the same
 * PlaybackSelection.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.RepositoryBuilder;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.cherry.api.login.LoginFactory;
import com.belmetra.lib.commons.cherry.api.login.handler.StalkerLoginDataHandler;
import com.belmetra.lib.commons.cherry.api.watchdog.IdleWatchdog;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.DefaultOkHttpClientCreator;
import com.belmetra.lib.commons.webapi.httpclient.okhttp.OkHttpHttpClient;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.stubs.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.vlc.VlcPlayerAdapter;

/**
 * The pre-roll ad of a Stalker portal's movie link, played on the app's own player before
 * the film; links without one carry no ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodAdPlayerViewModelTest {
    /**
     * The server starts when the field is initialised, so every test instance gets its own server,
     * and tearDown stops it.
     */
    private final PortalServer server = PortalServer.start(0);
    private final IAppExecutors executors = new AppExecutors(2, 1, 1);
    private final AppContext appContext = new AppContext("test") {
    };
    /**
     * The recording router stands in for the one that opens activities, and the view model's calls
     * are read back from it.
     */
    private final RouterCalls calls = new RouterCalls();
    private IRepository repository;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        appContext.init(app, executors);
        // The watchdog factory ignores the protocol and always returns an IdleWatchdog.
        repository = new RepositoryBuilder()
                .setAppContext(appContext)
                .setHttpClient(new OkHttpHttpClient(app, DefaultOkHttpClientCreator.create().build()))
                .setWatchdogOwner(new WatchdogOwner(executors, (protocol, repo, ex) -> new IdleWatchdog()))
                .setLoginFactory(new LoginFactory() {
                    @Override
                    public ILogin create(Account account, IRepository repo, MutableLiveData<Integer> progress) {
                        // Every account is logged in through the Stalker handler; the cast works
                        // because build returns a Repository.
                        return new StalkerLoginDataHandler(account, (Repository) repo, progress);
                    }
                })
                .build(app);
        Account account = new Account();
        account.protocol = Protocol.Stalker;
        account.nickname = "stand-in";
        // The account points at the server's "/c/" path.
        account.serverUrl = server.baseUrl() + "/c/";
        account.setMac("00:1A:79:12:34:56");
        // The account must be stored first so that it has the id used by the login handler.
        account.id = repository.create(account);
        repository.createLoginHandler(account, new MutableLiveData<>(0)).login();
        // Runs the results the login posted to the main looper before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ((Repository) repository).close();
        server.stop();
        executors.shutdownNow();
    }

    /**
     * Waits a fixed ten rounds of 30 ms sleep plus a main-looper idle (about 300 ms), with no
     * early exit.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MediaURL movieUrl(String name) throws Exception {
        // Reads only page 0 of category "10"; get throws NoSuchElementException if that page has
        // no movie of that name.
        Vod movie = repository.getVodList(VodType.Movie, "10", "", "", "", "", VodSortedType.AddTime, true, 0)
                .stream().filter(v -> v.name.equals(name)).findFirst().get();
        return repository.getVodMovieUrl(movie);
    }

    @Test
    public void adPlaysFirstThenHandsTheSameSelectionToTheFilm() throws Exception {
        assertNull(movieUrl("Steel Harbor").ad);
        Vod movie = repository.getVodList(VodType.Movie, "10", "", "", "", "", VodSortedType.AddTime, true, 0)
                .stream().filter(v -> v.name.equals("Last Signal")).findFirst().get();
        PlaybackSelection selection = PlaybackSelection.forMovie(movie, repository.getVodMovieUrl(movie));
        // The link of "Last Signal" carries an ad, unlike "Steel Harbor" above.
        assertNotNull(selection.mediaUrl.ad);

        Application app = RuntimeEnvironment.getApplication();
        VodAdPlayerViewModel viewModel = new VodAdPlayerViewModel(app, appContext, executors, new AppSettings(app),
                repository, calls.router);
        viewModel.bindPlayInfo(selection);
        // The must-watch part (5 s) has not passed: skipping is refused.
        assertFalse(viewModel.isCountdownFinished());
        // skipAd is called while the countdown is running, so it must not reach the router.
        viewModel.skipAd();
        assertNull(calls.last("openVodPlayer"));

        // The ad's own link plays on the app's player; at its end the film gets the same selection.
        VlcPlayerAdapter player = new VlcPlayerAdapter(app);
        player.attachView();
        // Attaching the player starts the ad's link, and settle gives playback time to begin.
        viewModel.attachPlayer(player);
        settle();
        assertTrue(player.isPlaying());
        viewModel.onPlaybackComplete();
        assertSame(selection, calls.last("openVodPlayer")[0]);
        // lastIndexOf minus one is the call just before openVodPlayer, so goBack must directly
        // precede it.
        assertEquals("goBack", calls.names.get(calls.names.lastIndexOf("openVodPlayer") - 1));
    }
}
