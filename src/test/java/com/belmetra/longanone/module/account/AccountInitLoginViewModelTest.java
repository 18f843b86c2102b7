/*
 * Exercises AccountInitLoginViewModel, the first-login form, built on AccountTestKit's
 * application, repository, settings and recording router and broadcast fakes. Tests drive the form
 * only through its LiveData fields and click methods, then inspect recorded router call names, the
 * repository and the last toast. nextProtocol cycles through the portal kinds that the
 * AppStartMode setting allows, so formFor steps until the wanted kind is current. Field checks
 * report synchronously through showToastResource; logins finish in the background and are awaited
 * on a router call.
 */
package com.belmetra.longanone.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.mga.webadd.AccountData;
import com.belmetra.lib.commons.mga.webadd.AccountDataList;
import com.belmetra.longanone.model.ServerMode;
import com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.account.loader.AccountImporter;
import com.belmetra.longanone.ui.account.mac.AccountOptionList;
import com.belmetra.longanone.ui.common.request.RouterRequest;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.xtream_pure.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The first-login form. A login per portal kind against the stand-in portal, the kinds
 * offered per start mode, each of the form's own checks, and a refused login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInitLoginViewModelTest {
    private AccountTestKit kit;

    @Before
    public void setUp() {
        kit = new AccountTestKit();
    }

    @After
    public void tearDown() {
        kit.close();
    }

    /**
     * Each call builds a fresh form, so settings changed just before, such as AppStartMode, take
     * effect.
     */
    private AccountInitLoginViewModel form() {
        return new AccountInitLoginViewModel(kit.app, kit.appContext, kit.repository, kit.executors, kit.settings,
                kit.router, kit.broadcasts, new AccountImporter(kit.appContext));
    }

    private AccountInitLoginViewModel formFor(Protocol protocol) {
        AccountInitLoginViewModel form = form();
        while (form.getProtocol().getValue() != protocol) form.nextProtocol();
        return form;
    }

    /**
     * A successful submit must produce closeAllActivities then openMainScreen. It must also leave
     * the account connected with login state Done, send onAccountConnected as the first broadcast
     * and reset loading to false.
     */
    private void loginAndExpectMainScreen(AccountInitLoginViewModel form, String nickname) throws Exception {
        form.onSubmitClick();
        kit.await(() -> kit.names(kit.routerCalls).contains("openMainScreen"));
        java.util.List<String> navigation = kit.names(kit.routerCalls);
        // A Stalker login also starts the watchdog, whose notice is a dialog (WatchdogDialogTest).
        navigation.remove("showNoticeDialog");
        assertEquals(Arrays.asList("closeAllActivities", "openMainScreen"), navigation);
        Account connected = kit.repository.getConnectedAccount();
        assertEquals(nickname, connected.nickname);
        assertEquals(AccountLoginState.Done, kit.repository.getConnectedAccountLoginState());
        assertEquals("onAccountConnected", kit.names(kit.broadcastCalls).get(0));
        assertFalse(form.getLoading().getValue());
    }

    @Test
    public void logsInToEachPortalKindAndOpensTheMainScreen() throws Exception {
        AccountInitLoginViewModel xtream = formFor(Protocol.Xtream);
        assertTrue(xtream.getRequiresLogin().getValue());
        xtream.getNickname().setValue("xtream");
        xtream.getServerUrl().setValue(kit.xtreamUrl());
        xtream.getUsername().setValue("tester");
        xtream.getPassword().setValue("secret1");
        loginAndExpectMainScreen(xtream, "xtream");

        // Recorded calls are cleared so each login checks only its own navigation and broadcasts.
        // Saved accounts accumulate, so the repository ends with three.
        kit.routerCalls.clear();
        kit.broadcastCalls.clear();
        AccountInitLoginViewModel stalker = formFor(Protocol.Stalker);
        // The Stalker form is prefilled with the kit's MAC, and no username or password is set
        // before submitting.
        assertEquals(AccountTestKit.MAC, stalker.getMacAddress().getValue());
        stalker.getNickname().setValue("stalker");
        stalker.getServerUrl().setValue(kit.stalkerUrl());
        loginAndExpectMainScreen(stalker, "stalker");
        assertEquals(AccountTestKit.MAC, kit.repository.getConnectedAccount().getMac());

        kit.routerCalls.clear();
        kit.broadcastCalls.clear();
        AccountInitLoginViewModel playlist = formFor(Protocol.PlayList);
        // A playlist needs no login fields, so only nickname and URL are filled.
        assertFalse(playlist.getRequiresLogin().getValue());
        playlist.getNickname().setValue("playlist");
        playlist.getServerUrl().setValue(kit.playlistUrl());
        loginAndExpectMainScreen(playlist, "playlist");
        assertEquals(3, kit.repository.getAccountCount());
    }

    @Test
    public void offeredKindsFollowTheStartMode() {
        // The combined mode offers all three kinds, so three nextProtocol steps must visit three
        // distinct protocols.
        kit.settings.putInt(SettingKeys.AppStartMode, ServerMode.MODE_COMB.getModeId());
        AccountInitLoginViewModel all = form();
        assertTrue(all.getCanSwitchProtocol().getValue());
        java.util.Set<Protocol> seen = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            seen.add(all.getProtocol().getValue());
            all.nextProtocol();
        }
        assertEquals(3, seen.size());

        for (ServerMode mode : ServerMode.values()) {
            // Only modes offering one protocol are checked: switching is disabled, and
            // nextProtocol leaves that protocol in place.
            if (mode.getProtocols().length != 1) continue;
            kit.settings.putInt(SettingKeys.AppStartMode, mode.getModeId());
            AccountInitLoginViewModel single = form();
            assertFalse(single.getCanSwitchProtocol().getValue());
            single.nextProtocol();
            assertEquals(mode.getProtocols()[0], single.getProtocol().getValue());
        }
    }

    /**
     * Compares message texts rather than resource ids, and requires that a refused submit saved no
     * account.
     */
    private void expectToast(AccountInitLoginViewModel form, int message) {
        kit.routerCalls.clear();
        form.onSubmitClick();
        AccountTestKit.Call call = kit.last(kit.routerCalls, "showToastResource");
        assertNotNull("no toast for " + kit.app.getString(message), call);
        assertEquals(kit.app.getString(message), kit.app.getString((Integer) call.args[0]));
        assertEquals(0, kit.repository.getAccountCount());
    }

    @Test
    public void eachFormCheckGivesItsMessage() {
        // The checks run in this order: nickname, empty URL, URL format, username, password. Each
        // step fills the field that just failed, so the next check is reached. "portal.example"
        // has no scheme and is refused as a bad format.
        AccountInitLoginViewModel xtream = formFor(Protocol.Xtream);
        expectToast(xtream, R.string.portal_nickname_is_empty);
        xtream.getNickname().setValue("x");
        expectToast(xtream, R.string.portal_url_is_empty);
        xtream.getServerUrl().setValue("portal.example");
        expectToast(xtream, R.string.bad_url_format);
        xtream.getServerUrl().setValue(kit.xtreamUrl());
        expectToast(xtream, R.string.username_is_empty);
        xtream.getUsername().setValue("tester");
        expectToast(xtream, R.string.password_is_empty);

        AccountInitLoginViewModel playlist = formFor(Protocol.PlayList);
        playlist.getNickname().setValue("p");
        // A playlist URL may be a local path; a path that does not exist gives file_is_not_exist.
        playlist.getServerUrl().setValue("/no/such/list.m3u");
        expectToast(playlist, R.string.file_is_not_exist);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void macPrefixMustBeSixHexDigits() {
        // With prefix changing enabled, the MAC item opens an option list. Choosing its last
        // option leads to a request whose validator needs six hex digits. "00AB1G" fails on G,
        // "ABC" is too short, and lower case is accepted.
        kit.settings.putBoolean(SettingKeys.SupportChangeMacPrefix, true);
        AccountInitLoginViewModel stalker = formFor(Protocol.Stalker);
        assertEquals(AccountTestKit.MAC, stalker.getItems().getValue().getItems().get(0).getValue());

        stalker.onItemClick(com.belmetra.longanone.ui.account.type.IdType.UserId);
        OptionModel options = (OptionModel) kit.last(kit.routerCalls, "showAccountLogin").args[0];
        options.select(options.getItems().size() - 1);
        options.getAction().apply(options);
        RouterRequest request = (RouterRequest) kit.last(kit.routerCalls, "handleRequest").args[0];
        assertEquals(R.string.warning_input_prefix_mac, request.getWarningRes());
        assertFalse(request.isValid("00AB1G"));
        assertFalse(request.isValid("ABC"));
        assertTrue(request.isValid("00ab1f"));

        kit.routerCalls.clear();
        // An invalid prefix, here five digits, shows the warning toast and leaves the MAC
        // unchanged.
        stalker.applyMacPrefix((AccountOptionList) options, "12345");
        assertEquals(R.string.warning_input_prefix_mac, (int) (Integer) kit.last(kit.routerCalls, "showToastResource").args[0]);
        assertEquals(AccountTestKit.MAC, stalker.getMacAddress().getValue());

        // A valid prefix replaces the first three octets in upper case, 00:AB:1F. The last three,
        // 12:34:56, are kept from the existing MAC, and both the form field and the first item
        // show the result.
        request.submit("00ab1f");
        assertEquals("00:AB:1F:12:34:56", stalker.getMacAddress().getValue());
        assertEquals("00:AB:1F:12:34:56", stalker.getItems().getValue().getItems().get(0).getValue());
    }

    @Test
    public void aRefusedLoginShowsTheErrorAndKeepsNoAccount() throws Exception {
        // A wrong password is refused by the portal. The error reaches showError as a Throwable
        // with a message, and no account is saved or connected.
        AccountInitLoginViewModel xtream = formFor(Protocol.Xtream);
        xtream.getNickname().setValue("wrong");
        xtream.getServerUrl().setValue(kit.xtreamUrl());
        xtream.getUsername().setValue("tester");
        xtream.getPassword().setValue("nope");
        xtream.onSubmitClick();
        kit.await(() -> kit.names(kit.routerCalls).contains("showError"));
        assertNotNull(((Throwable) kit.last(kit.routerCalls, "showError").args[0]).getMessage());
        assertEquals(0, kit.repository.getAccountCount());
        assertNull(kit.repository.getConnectedAccount());
        assertFalse(kit.names(kit.routerCalls).contains("openMainScreen"));
    }

    @Test
    public void webAddedAccountsAreSavedThenTheNextStepOpens() throws Exception {
        // The "ftp" entry has a protocol the form does not recognise and is skipped. The Xtream
        // entry is saved with the kit's MAC. After web add the form navigates with goNext instead
        // of opening the main screen.
        AccountDataList list = new AccountDataList();
        AccountData xtream = new AccountData();
        xtream.protocol = "Xtream";
        xtream.serverName = "from web";
        xtream.serverUrl = kit.xtreamUrl();
        xtream.username = "tester";
        xtream.password = "secret1";
        AccountData unknown = new AccountData();
        unknown.protocol = "ftp";
        unknown.serverName = "skipped";
        unknown.serverUrl = "ftp://x";
        list.accounts.add(xtream);
        list.accounts.add(unknown);

        form().onWebAddReceived(list);
        kit.await(() -> kit.names(kit.routerCalls).contains("goNext"));
        assertEquals(Arrays.asList("closeAllActivities", "goNext"), kit.names(kit.routerCalls));
        assertEquals(1, kit.repository.getAccountCount());
        Account saved = kit.repository.getAccountList().get(0);
        assertEquals("from web", saved.nickname);
        assertEquals(Protocol.Xtream, saved.protocol);
        assertEquals(AccountTestKit.MAC, saved.getMac());
    }
}
