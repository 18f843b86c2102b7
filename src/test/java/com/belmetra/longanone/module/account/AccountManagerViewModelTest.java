/*
 * Tests AccountManagerViewModel, which holds the account list in a LiveData and also carries the
 * add and edit form fields. ConnectingAccountViewModel and RefreshAccountViewModel are tested here
 * too. Accounts are written straight to the repository with kit.storeXtream, and the manager is
 * then refreshed. refresh() waits until the accounts LiveData holds a new list object, so later
 * checks see reloaded data. Submits, deletes, logouts and web adds finish in the background and
 * are awaited on the list contents or on router calls.
 */
package com.belmetra.longanone.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.mga.webadd.AccountData;
import com.belmetra.lib.commons.mga.webadd.AccountDataList;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;
import com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModel;
import com.belmetra.longanone.module.account.viewmodel.RefreshAccountViewModel;
import com.belmetra.longanone.ui.account.adapter.AccountListAdapter;
import com.belmetra.longanone.ui.account.loader.AccountImporter;
import com.belmetra.longanone.ui.account.loader.remote.RemoteAccountLoader;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The account manager's list, add, edit, delete and connect, accounts arriving from web
 * add, and the connect and refresh screens' view models.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountManagerViewModelTest {
    private AccountTestKit kit;
    private AccountManagerViewModel manager;

    @Before
    public void setUp() {
        kit = new AccountTestKit();
        manager = new AccountManagerViewModel(kit.app, kit.appContext, kit.settings, kit.router, kit.executors,
                kit.repository, new EventBus(), new RemoteAccountLoader(kit.app), kit.broadcasts,
                new AccountImporter(kit.appContext), null);
    }

    @After
    public void tearDown() {
        kit.close();
    }

    private List<String> listed() {
        List<String> names = new ArrayList<>();
        for (AccountListAdapter.AccountItem item : manager.getAccounts().getValue()) {
            names.add(item.getAccount().nickname);
        }
        return names;
    }

    /**
     * Compares by identity, so a reload with unchanged accounts still ends the wait. Router calls
     * are cleared first so only calls made after the reload are checked.
     */
    private void refresh() throws Exception {
        kit.routerCalls.clear();
        Object before = manager.getAccounts().getValue();
        manager.refresh();
        kit.await(() -> manager.getAccounts().getValue() != before);
    }

    /**
     * Steps through protocols until Xtream is current before the fields are filled.
     */
    private void fillXtream(String nickname, String password) {
        while (manager.getProtocol().getValue() != Protocol.Xtream) manager.nextProtocol();
        manager.getNickname().setValue(nickname);
        manager.getServerUrl().setValue(kit.xtreamUrl());
        manager.getUsername().setValue("tester");
        manager.getPassword().setValue(password);
    }

    @Test
    public void addEditDeleteAndSelect() throws Exception {
        kit.storeXtream("first", "secret1");
        refresh();
        assertEquals(List.of("first"), listed());
        // After the first load the first account is selected.
        assertEquals(0, manager.getSelectedIndex());

        // addAccount only opens the form. The submit afterwards saves the account, closes the
        // dialog and reloads the list.
        manager.addAccount();
        assertEquals(List.of("showAccountForm"), kit.names(kit.routerCalls));
        fillXtream("second", "secret1");
        manager.onSubmitClick();
        kit.await(() -> kit.names(kit.routerCalls).contains("closeCurrentDialog") && listed().size() == 2);
        assertEquals(List.of("first", "second"), listed());

        // selectAt(1) sets the selection and asks the list to scroll to it. selectAt(7) is out of
        // range and leaves the index at 1.
        manager.selectAt(1);
        assertEquals(1, (int) manager.getSelection().getValue());
        assertTrue(manager.getScrollToSelected().getValue());
        manager.selectAt(7);
        assertEquals(1, manager.getSelectedIndex());

        long id = manager.getSelectedAccount().id;
        // editSelected copies the selected account into the form fields. The submit updates that
        // same id in place, and the selection stays at index 1.
        manager.editSelected();
        assertEquals("showAccountForm", kit.routerCalls.get(kit.routerCalls.size() - 1).name);
        assertEquals("second", manager.getNickname().getValue());
        assertEquals(kit.xtreamUrl(), manager.getServerUrl().getValue());
        assertEquals("secret1", manager.getPassword().getValue());
        manager.getNickname().setValue("renamed");
        kit.routerCalls.clear();
        manager.onSubmitClick();
        kit.await(() -> listed().contains("renamed"));
        assertEquals(List.of("first", "renamed"), listed());
        assertEquals("renamed", kit.repository.getAccount(id).nickname);
        assertEquals(1, manager.getSelectedIndex());

        // Deleting removes the account from the repository too, so getAccount(id) returns null.
        manager.deleteSelected();
        kit.await(() -> listed().size() == 1);
        assertEquals(List.of("first"), listed());
        assertNull(kit.repository.getAccount(id));
    }

    @Test
    public void connectOpensTheConnectingScreenThenLogoutDisconnects() throws Exception {
        kit.storeXtream("other", "secret1");
        Account good = kit.storeXtream("good", "secret1");
        refresh();

        // "good" was stored second, so it is at index 1. connectSelected does not log in; it only
        // hands the selected account to the router through setAccount.
        manager.selectAccount(1);
        manager.connectSelected();
        assertEquals(List.of("setAccount"), kit.names(kit.routerCalls));
        assertEquals(good.id, ((Account) kit.last(kit.routerCalls, "setAccount").args[0]).id);

        // The connected flag is set straight in the repository, and refresh must show it. Logout
        // clears it in the background, leaving no connected account.
        good.isConnected = true;
        kit.repository.update(good);
        refresh();
        assertTrue(manager.getAccounts().getValue().get(1).isAccountConnected());
        assertEquals(1, manager.getSelectedIndex());
        manager.logout();
        kit.await(() -> !manager.getAccounts().getValue().get(1).isAccountConnected());
        assertNull(kit.repository.getConnectedAccount());
    }

    @Test
    public void webAddedAccountsJoinTheList() throws Exception {
        refresh();
        AccountDataList list = new AccountDataList();
        // "stalker" and "M3U Playlist" are recognised and "9" is dropped, so two accounts join the
        // list. The MAC is kept exactly as given.
        for (String protocol : new String[]{"stalker", "M3U Playlist", "9"}) {
            AccountData data = new AccountData();
            data.protocol = protocol;
            data.serverName = protocol;
            data.serverUrl = kit.xtreamUrl();
            data.mac = "00:1A:79:AA:BB:CC";
            list.accounts.add(data);
        }
        manager.addFromWeb(list);
        kit.await(() -> listed().size() == 2);
        assertEquals(List.of("stalker", "M3U Playlist"), listed());
        Account stalker = manager.getAccounts().getValue().get(0).getAccount();
        assertEquals(Protocol.Stalker, stalker.protocol);
        assertEquals("00:1A:79:AA:BB:CC", stalker.getMac());
    }

    @Test
    public void connectingScreenLogsInOrShowsTheError() throws Exception {
        ConnectingAccountViewModel connecting = new ConnectingAccountViewModel(kit.app, kit.executors, kit.repository,
                kit.router, kit.broadcasts);
        // A refused login sets the error message and never opens the main screen. The same view
        // model then logs in the good account, and progress reaches 100.
        connecting.connectAccount(kit.storeXtream("bad", "nope"));
        kit.await(() -> connecting.getErrorMessage().getValue() != null);
        assertFalse(kit.names(kit.routerCalls).contains("openMainScreen"));

        Account good = kit.storeXtream("good", "secret1");
        connecting.connectAccount(good);
        kit.await(() -> kit.names(kit.routerCalls).contains("openMainScreen"));
        assertEquals(good.id, kit.repository.getConnectedAccount().id);
        assertEquals(100, (int) connecting.getProgress().getValue());
    }

    @Test
    public void refreshLogsInTheConnectedAccountAgainOrSendsToTheManager() throws Exception {
        RefreshAccountViewModel refresh = new RefreshAccountViewModel(kit.app, kit.executors, kit.repository,
                kit.router, kit.broadcasts, new EventBus());
        // With no connected account, refresh closes all activities, shows msg_refresh_error and
        // opens the account manager. With a connected account it logs in again, marks the data
        // ready and ends at progress 100.
        refresh.refresh();
        kit.await(() -> kit.names(kit.routerCalls).contains("openAccountManager"));
        assertEquals(List.of("closeAllActivities", "showToastResource", "openAccountManager"), kit.names(kit.routerCalls));
        assertEquals(R.string.msg_refresh_error, (int) (Integer) kit.last(kit.routerCalls, "showToastResource").args[0]);

        Account account = kit.storeXtream("connected", "secret1");
        account.isConnected = true;
        kit.repository.update(account);
        kit.routerCalls.clear();
        refresh.refresh();
        kit.await(() -> kit.names(kit.routerCalls).contains("openMainScreen"));
        assertEquals(List.of("closeAllActivities", "openMainScreen"), kit.names(kit.routerCalls));
        assertTrue(kit.repository.getConnectedAccount().isDataReady);
        assertEquals(100, (int) refresh.getProgress().getValue());
    }
}
