/*
 * Drives the boot path under Robolectric. A real RebootReceiver turns BOOT_COMPLETED into a
 * recorded service start. An AutoLoginService is then built by hand, given the kit's context,
 * repository, executors, this test's bus, the broadcast recorder and the settings, and started
 * with onStartCommand. Each test reads the outcome from three places: the recorded broadcast
 * calls, the EventMessage list filled by this class's own bus subscription, and the shadow's
 * self-stop flag. Because login runs on the kit's executors, tests wait for isStoppedBySelf before
 * reading results, so the service stopping itself is the signal that its work has finished.
 */
package com.belmetra.longanone.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.module.account.AccountTestKit;
import com.belmetra.longanone.service.AutoLoginService;
import com.belmetra.longanone.service.AutoLoginServiceInjections;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BOOT_COMPLETED reaches RebootReceiver, which starts AutoLoginService; the service logs
 * in the connected account when AutoConnectToLastPortal is set, reports a failed login on the bus,
 * and stops itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RebootReceiverTest {
    /**
     * Created in setUp and closed in tearDown, so each test starts with its own account store and
     * an empty list of recorded broadcast calls.
     */
    private AccountTestKit kit;
    /**
     * A private bus rather than the default one, so events posted in other tests never reach this
     * subscriber; this same instance is injected into every service built here.
     */
    private final EventBus eventBus = new EventBus();
    /**
     * Copy-on-write list, because the service may post from an executor thread while the test
     * thread reads the list.
     */
    private final List<EventMessage> events = new CopyOnWriteArrayList<>();

    /**
     * With EventBus's default thread mode, delivery runs on whichever thread posts, which is why
     * the list must tolerate concurrent access.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        kit = new AccountTestKit();
        // behind the licence check, as StartTest's tries
        kit.appContext.setPassAuth(true);
        // Registration happens before any service is started, so a failure event posted early in a
        // test is not missed.
        eventBus.register(this);
    }

    @After
    public void tearDown() {
        kit.close();
    }

    private AutoLoginService service() {
        // get() returns the instance without running onCreate, so nothing is injected by the
        // framework and every dependency below must be set before onStartCommand is called.
        AutoLoginService service = Robolectric.buildService(AutoLoginService.class).get();
        AutoLoginServiceInjections.injectAppContext(service, kit.appContext);
        AutoLoginServiceInjections.injectRepository(service, kit.repository);
        AutoLoginServiceInjections.injectAppExecutors(service, kit.executors);
        AutoLoginServiceInjections.injectEventBus(service, eventBus);
        AutoLoginServiceInjections.injectBroadcastCallbacks(service, kit.broadcasts);
        AutoLoginServiceInjections.injectSettings(service, kit.settings);
        return service;
    }

    /**
     * The connected flag is set on the object returned after storing, so the update call is what
     * writes it to the repository the service reads.
     */
    private Account connected(String password) {
        Account account = kit.storeXtream("last", password);
        account.isConnected = true;
        kit.repository.update(account);
        return account;
    }

    @Test
    public void bootStartsTheServiceWhichLogsInTheLastAccount() throws Exception {
        // setPackage limits the receiver query to this app's own manifest entries.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(kit.app.getPackageName());
        List<ResolveInfo> receivers = kit.app.getPackageManager().queryBroadcastReceivers(boot, 0);
        // Confirms the manifest registration: the first receiver resolved for the boot intent is
        // RebootReceiver.
        assertEquals(RebootReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // The receiver is called directly, and the shadow application records the service intent
        // it sends instead of starting the service.
        new RebootReceiver().onReceive(kit.app, boot);
        Intent started = shadowOf(kit.app).getNextStartedService();
        assertEquals(AutoLoginService.class.getName(), started.getComponent().getClassName());

        // The account is stored after the intent is captured but before onStartCommand, so it
        // exists when the service looks for the connected account.
        Account account = connected("secret1");
        AutoLoginService service = service();
        service.onStartCommand(started, 0, 1);
        // A foreground notification is already present right after onStartCommand returns, before
        // the background login completes.
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        kit.await(() -> shadowOf(service).isStoppedBySelf());
        // Order matters: release is recorded before onAccountConnected, and only these two calls
        // are made.
        assertEquals(List.of("release", "onAccountConnected"), kit.names(kit.broadcastCalls));
        // The first argument of the second recorded call is the account that was logged in,
        // matched by id.
        assertEquals(account.id, ((Account) kit.broadcastCalls.get(1).args[0]).id);
        assertTrue(kit.repository.getConnectedAccount().isDataReady);
    }

    @Test
    public void noBootLoginWhenTheSettingIsOffAndAHomeLinksFailureGoesOnTheBus() throws Exception {
        // The password is one the portal rejects, so the later start from the home link ends in a
        // failure event instead of a connection.
        connected("nope");
        kit.settings.putBoolean(SettingKeys.AutoConnectToLastPortal, false);
        AutoLoginService off = service();
        off.onStartCommand(new Intent(Intent.ACTION_BOOT_COMPLETED), 0, 1);
        // With the setting off, a boot intent makes the service stop itself before onStartCommand
        // returns, so no await is needed here, and nothing is broadcast.
        assertTrue(shadowOf(off).isStoppedBySelf());
        assertTrue(kit.broadcastCalls.isEmpty());

        // the home link's start (no action) logs in whatever the setting
        AutoLoginService on = service();
        on.onStartCommand(new Intent(), 0, 2);
        kit.await(() -> shadowOf(on).isStoppedBySelf());
        assertFalse(kit.names(kit.broadcastCalls).contains("onAccountConnected"));
        // The failure reaches the bus as the first event, carrying a String message as its
        // payload.
        assertEquals(EventType.FailureConnectAccount, events.get(0).getType());
        assertTrue(events.get(0).getPayload() instanceof String);
    }

    @Test
    public void aHomeLinkStartWithNoConnectedAccountReportsAFailure() throws Exception {
        // No account is stored in this test, so there is no connected account to log in.
        AutoLoginService service = service();
        service.onStartCommand(new Intent(), 0, 1);
        kit.await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(EventType.FailureConnectAccount, events.get(0).getType());
        // The payload is exactly the app's string resource that asks the user to choose and
        // connect an account.
        assertEquals(kit.app.getString(
                R.string.msg_account_is_disconnected_please_choose_a_account_and_connect_at_first),
                events.get(0).getPayload());
    }
}
