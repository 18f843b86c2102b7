/*
 * Logs a Stalker account in through AccountTestKit and waits until the recording router receives
 * showNoticeDialog. It then calls the dialog's callback and polls until the portal has no event
 * pending. The second test checks which watchdog StalkerWatchdogFactory returns for each protocol.
 */
package com.belmetra.longanone.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.login.handler.StalkerPortalApi;
import com.belmetra.lib.commons.cherry.api.watchdog.IdleWatchdog;
import com.belmetra.lib.commons.future.Callback;
import com.belmetra.longanone.login.DialogStalkerWatchdog;
import com.belmetra.longanone.login.StalkerWatchdogFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A Stalker portal's watchdog notice reaches the router as a notice dialog, and the
 * dialog's OK acknowledges it to the portal. Other protocols get no watchdog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchdogDialogTest {
    private AccountTestKit kit;

    @Before
    public void setUp() {
        // A new kit per test gives each test its own server, repository and empty call lists.
        // tearDown closes it.
        kit = new AccountTestKit();
    }

    @After
    public void tearDown() {
        kit.close();
    }

    @Test
    public void noticeIsShownAsADialogAndOkAcknowledgesIt() throws Exception {
        Account account = new Account();
        account.protocol = Protocol.Stalker;
        account.nickname = "stalker";
        account.serverUrl = kit.stalkerUrl();
        account.setMac(AccountTestKit.MAC);
        account.id = kit.repository.create(account);
        // The notice reaches the router some time after login returns, so the test waits for it
        // with await.
        kit.repository.createLoginHandler(account, new MutableLiveData<>(0)).login();

        kit.await(() -> kit.names(kit.routerCalls).contains("showNoticeDialog"));
        AccountTestKit.Call dialog = kit.last(kit.routerCalls, "showNoticeDialog");
        // args[0] of showNoticeDialog is the notice text, and args[1] is the Callback that
        // acknowledges it.
        assertEquals("Maintenance tonight from 02:00 to 03:00.", dialog.args[0]);
        StalkerPortalApi portal = (StalkerPortalApi) ((Repository) kit.repository).getPortal();
        // The event stays pending at the portal until it is acknowledged.
        assertTrue(portal.pollEvent() != null);
        // While the dialog is open the same notice is not shown again.
        Thread.sleep(300L);
        // After the 300 ms pause, exactly one showNoticeDialog call must be recorded, because the
        // callback has not been called yet.
        assertEquals(1, kit.names(kit.routerCalls).stream().filter("showNoticeDialog"::equals).count());

        ((Callback) dialog.args[1]).call();
        // Calling the callback acknowledges the event, and await polls until the portal reports
        // nothing pending.
        kit.await(() -> portal.pollEvent() == null);
    }

    @Test
    public void onlyStalkerAccountsGetTheDialogWatchdog() {
        // The factory is built over the recording router. Stalker gets a DialogStalkerWatchdog,
        // while Xtream and PlayList get an IdleWatchdog.
        StalkerWatchdogFactory factory = new StalkerWatchdogFactory(kit.router);
        assertTrue(factory.create(Protocol.Stalker, kit.repository, kit.executors) instanceof DialogStalkerWatchdog);
        assertTrue(factory.create(Protocol.Xtream, kit.repository, kit.executors) instanceof IdleWatchdog);
        assertTrue(factory.create(Protocol.PlayList, kit.repository, kit.executors) instanceof IdleWatchdog);
    }
}
