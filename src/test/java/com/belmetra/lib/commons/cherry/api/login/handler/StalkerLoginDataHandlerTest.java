/*
 * Checks Stalker MAC-portal logins against the local portal. A known MAC logs in and an unknown
 * one is refused with the MAC named in the error. A day's guide comes back whole in page 0, and a
 * movie URL carries its pre-roll ad. A watchdog notice reaches the dialog and is confirmed. Each
 * test logs in through the fixture's repository, and `fetch` downloads play addresses to check
 * what the server serves.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Stalker MAC portal logins against the stand-in portal, through the repository as the app builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StalkerLoginDataHandlerTest {
    /**
     * The MAC the portal accepts; any other MAC is refused at login.
     */
    private static final String KNOWN_MAC = "00:1A:79:12:34:56";

    private final PortalLoginFixture fixture = new PortalLoginFixture();
    private final IRepository repository = fixture.repository;

    @After
    public void tearDown() {
        fixture.close();
    }

    private Account login(String mac, MutableLiveData<Integer> progress) throws ApiError {
        // Stalker accounts point at the portal's `/c/` path.
        Account account = fixture.account(Protocol.Stalker, fixture.server.baseUrl() + "/c/", mac);
        repository.createLoginHandler(account, progress).login();
        return account;
    }

    /** A day of the guide is the whole day in page 0, however many pages the portal splits it into. */
    @Test
    public void dayGuideHoldsTheWholeDay() throws Exception {
        login(KNOWN_MAC, new MutableLiveData<>(0));
        // Page 0 with size 1 returns only the first channel of the all-channels category.
        TvChannel news = repository.getTvChannelList(TvCategory.createAllCategory(RuntimeEnvironment.getApplication()), IptvChannelOrder.Default,
                false, false, 0, 1, true).get(0);
        // `get()` throws if the week list has no entry for today, which fails the test.
        TvEpgWeek today = repository.getEpgWeekList().stream().filter(TvEpgWeek::isToday).findFirst().get();
        List<TvEpg> day = repository.getEpgList(news, today.getApiIdentity(), 0);
        assertTrue(String.valueOf(day.size()), day.size() > 14);
        // The entries in page 0 must stretch at least 23 hours, 82,800,000 ms, from the first
        // start to the last stop.
        assertTrue(day.get(day.size() - 1).stopTime - day.get(0).startTime >= 23 * 3600_000L);
        // Page 1 must be empty, which proves page 0 already held the whole day.
        assertTrue(repository.getEpgList(news, today.getApiIdentity(), 1).isEmpty());
    }

    @Test
    public void unknownMacIsRefused() {
        ApiError error = assertThrows(ApiError.class, () -> login("00:1A:79:00:00:01", new MutableLiveData<>(0)));
        assertTrue(error.getMessage(), error.getMessage().contains("does not know the MAC address 00:1A:79:00:00:01"));
    }

    @Test
    public void movieUrlCarriesThePreRollAd() throws Exception {
        login(KNOWN_MAC, new MutableLiveData<>(0));
        // `orElseThrow` fails the test if the list does not contain this title.
        Vod movie = repository.getVodList(VodType.Movie, "10", "", "", "", "", VodSortedType.AddTime, true, 0).stream()
                .filter(v -> v.name.equals("Last Signal")).findFirst().orElseThrow(AssertionError::new);

        MediaURL url = repository.getVodMovieUrl(movie);

        assertNotNull(url.ad);
        // The ad's must-watch value is kept as the string "5", not as a number.
        assertEquals("5", url.ad.mustWatch);
        // Both addresses must be served with status 200, and the ad and movie bodies name the
        // right items.
        assertTrue(fetch(url.ad.cmd).contains("ad 1 \"Loopback Lemonade\""));
        assertTrue(fetch(url.cmd).contains("movie 2002 \"Last Signal\""));
    }

    @Test
    public void watchdogNoticeReachesTheDialogAndOkConfirmsIt() throws Exception {
        login(KNOWN_MAC, new MutableLiveData<>(0));

        // The watchdog runs after login, so the test waits until its first notice is recorded.
        fixture.await(() -> !fixture.notices.isEmpty());
        assertEquals("Maintenance tonight from 02:00 to 03:00.", fixture.notices.get(0).msg);
        StalkerPortalApi portal = (StalkerPortalApi) ((Repository) repository).getPortal();
        // After `onOk`, the portal API must end up with no pending event, showing the confirmation
        // reached it.
        fixture.await(() -> portal.pollEvent() == null);
    }

    private static String fetch(String url) throws Exception {
        // A new plain client is used per call; `assertEquals` shows the URL in its message when
        // the status is not 200.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }
}
