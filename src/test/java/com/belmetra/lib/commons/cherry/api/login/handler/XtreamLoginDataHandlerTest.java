/*
 * Drives Xtream logins through the portal fixture and checks that each kind of failure comes back
 * as an ApiError with a readable message. The failures covered are bad credentials, an expired
 * account, an unreachable host, and a URL whose response is not Xtream JSON.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Xtream logins against the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XtreamLoginDataHandlerTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own fixture, and
     * tearDown closes it so nothing it started outlives the test.
     */
    private final XtreamPortalFixture portal = new XtreamPortalFixture();

    @After
    public void tearDown() {
        portal.close();
    }

    @Test
    public void wrongPasswordGivesError() {
        try {
            portal.login("tester", "wrong");
            fail("login passed");
        } catch (ApiError e) {
            assertEquals("Wrong username or password", e.getMessage());
        }
        // After a rejected login the repository must hold no connected account and report Failed,
        // so a failed attempt leaves no half-set state behind.
        assertEquals(AccountLoginState.Failed, portal.repository.getConnectedAccountLoginState());
        assertNull(portal.repository.getConnectedAccount());
    }

    @Test
    public void expiredAccountGivesError() {
        try {
            portal.login("expired", "expired");
            fail("login passed");
        } catch (ApiError e) {
            assertEquals("The account has expired (2020-01-31)", e.getMessage());
        }
    }

    @Test
    public void unreachableServerAndBadDataGiveErrors() {
        try {
            // Nothing is expected to listen on port 1 of loopback, so the client must turn the
            // connection failure into an ApiError whose message starts with that base URL.
            portal.login("http://127.0.0.1:1", "tester", "secret1");
            fail("login passed");
        } catch (ApiError e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot reach the server http://127.0.0.1:1"));
        }
        try {
            // The assertion below requires the /images path of the fixture's server to return data
            // that fails the Xtream JSON parse, so this call fails in parsing rather than in the
            // network.
            portal.login(portal.server.baseUrl() + "/images", "tester", "secret1");
            fail("login passed");
        } catch (ApiError e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("The server sent data that is not Xtream JSON"));
        }
    }
}
