/*
 * Checks that an M3U playlist login with wrong credentials fails with an `ApiError` whose message
 * reports the refusal and the HTTP status but does not echo the password.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** M3U playlist logins against the stand-in portal, through the repository as the app builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistLoginDataHandlerTest {
    /**
     * Created per test instance, so each test has its own server and stores; `tearDown` releases
     * them.
     */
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
    public void wrongCredentialsAreRefused() {
        ApiError error = assertThrows(ApiError.class, () -> login("wrong"));
        // All three parts must hold: the word "refused", "HTTP 401", and no trace of the
        // `password=wrong` query.
        assertTrue(error.getMessage(), error.getMessage().contains("refused")
                && error.getMessage().contains("HTTP 401") && !error.getMessage().contains("password=wrong"));
    }
}
