package com.belmetra.lib.commons.cherry.api.login.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** M3U playlist logins against the stand-in portal, through the repository as the app builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistLoginDataHandlerTest {
    private final PortalLoginFixture fixture = new PortalLoginFixture();
    private final IRepository repository = fixture.repository;

    @After
    public void tearDown() {
        fixture.close();
    }

    private void login(String password) throws ApiError {
        Account account = fixture.account(Protocol.PlayList,
                fixture.server.baseUrl() + "/playlist.m3u?username=tester&password=" + password, null);
        repository.createLoginHandler(account, new MutableLiveData<>(0)).login();
    }

    @Test
    public void loginStoresGroupsAsCategoriesAndEntriesAsChannels() throws Exception {
        login("secret1");

        assertEquals(AccountLoginState.Done, repository.getConnectedAccountLoginState());
        List<TvCategory> categories = repository.getAllTvCategoryList(IptvChannelType.Iptv, true, true);
        assertEquals(Arrays.asList("News", "Sports", "Kids", "Documentary", "Adult", "Radio"),
                categories.stream().map(c -> c.name).collect(Collectors.toList()));
        List<TvChannel> sports = repository.getTvChannelList(categories.get(1), IptvChannelOrder.Default, true, false, 0, 50);
        assertEquals(Arrays.asList("Arena Sport 1", "Arena Sport 2", "Court Side", "Pit Lane TV"),
                sports.stream().map(c -> c.name).collect(Collectors.toList()));
        TvChannel first = sports.get(0);
        assertEquals(fixture.server.baseUrl() + "/live/tester/secret1/201.ts", first.url);
        assertEquals("arena1.stub", first.epgId);
        assertEquals(fixture.server.baseUrl() + "/images/ch201.png", first.logo);
    }

    @Test
    public void wrongCredentialsAreRefused() {
        ApiError error = assertThrows(ApiError.class, () -> login("wrong"));
        assertTrue(error.getMessage(), error.getMessage().contains("refused")
                && error.getMessage().contains("HTTP 401") && !error.getMessage().contains("password=wrong"));
    }
}
