/*
 * Checks which activity or dialog each RouterDelegate call opens, and the extras it carries. setUp
 * builds the delegate the way the app does, with real AppSettings and the shared EventBus.
 * Activity calls are read back from Robolectric's record of started activities, one intent per
 * next call, so every navigation must be followed by its own next, in the same order. Dialog calls
 * run against real activities and their fragment managers. One test also switches the router type
 * to show the same calls landing on other screens.
 */
package com.belmetra.longanone.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.module.account.view.ConnectingAccountActivity;
import com.belmetra.longanone.module.account.view.RefreshAccountDialogFragment;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerActivity;
import com.belmetra.longanone.module.account.view.addaccount.AddAccountFragment;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginActivity;
import com.belmetra.longanone.module.core.filepicker.FilePickerFragment;
import com.belmetra.longanone.module.iptv.view.IptvChannelEpgFragment;
import com.belmetra.longanone.module.iptv.view.IptvEpgFragment;
import com.belmetra.longanone.module.iptv.view.IptvSearchFragment;
import com.belmetra.longanone.module.main.settings.GuidedStepActivity;
import com.belmetra.longanone.module.startup.view.StalkerSplashActivity;
import com.belmetra.longanone.module.vod.view.StalkerVodDetailActivity;
import com.belmetra.longanone.module.vod.view.VodAdPlayerActivity;
import com.belmetra.longanone.module.vod.view.VodDetailActivity;
import com.belmetra.longanone.module.vod.view.VodGridActivity;
import com.belmetra.longanone.module.vod.view.VodSourceSelectFragment;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.sidebar.ui.SidebarFragment;
import com.belmetra.longanone.ui.common.request.RouterRequest;
import com.belmetra.longanone.ui.common.request.RouterRequestBuilder;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The router as AppComponent builds it (RouterDelegate over RouterFactoryImpl, real settings):
 * the screen each call opens, with the extras the screen reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {
    private Application app;
    private AppSettings settings;
    private RouterDelegate router;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new AppSettings(app);
        // EventBus.getDefault is a process-wide instance, shared with any other code that posts to
        // it.
        router = new RouterDelegate(app, settings, new RouterFactoryImpl(app, settings), EventBus.getDefault());
    }

    private Intent next(String className) {
        // getNextStartedActivity removes the oldest recorded intent. If nothing was started, it
        // returns null and the test errors on getComponent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void startAndAccountScreens() {
        // Each of these four navigations is checked right after it is made, so the queue never
        // holds more than one intent.
        router.navigateFromSplash();
        next(StalkerSplashActivity.class.getName());
        router.openWelcomeScreen();
        next(AccountInitLoginActivity.class.getName());
        router.openHomeScreen();
        next(AccountManagerActivity.class.getName());
        router.openMainScreen();
        next("com.belmetra.longanone.module.main.view.MainContentActivity");

        Account account = new Account();
        account.id = 7;
        router.setAccount(account);
        // setAccount starts the connecting screen with the account under EXTRA_SERIALIZABLE; id 7
        // proves the same account arrived.
        Intent connect = next(ConnectingAccountActivity.class.getName());
        assertEquals(7, ((Account) connect.getSerializableExtra("EXTRA_SERIALIZABLE")).id);

        router.showAbout();
        // showAbout passes the about drawable's resource id as the int extra named id. The default
        // of -1 makes a missing extra fail the check.
        assertEquals(R.drawable.ic_about, next(GuidedStepActivity.class.getName()).getIntExtra("id", -1));
    }

    @Test
    public void contentScreensFollowTheRouterType() {
        Vod vod = new Vod();
        vod.id = 42;
        TvChannel channel = new TvChannel();

        // With the default router type, the detail goes to the Stalker screen, carrying the Vod
        // and the long 3 under their keys.
        router.openVodDetail(vod, 3L);
        Intent detail = next(StalkerVodDetailActivity.class.getName());
        assertEquals(42, ((Vod) detail.getSerializableExtra("EXTRA_SERIALIZABLE")).id);
        assertEquals(3L, detail.getLongExtra("EXTRA_LONG", -1));
        router.playChannel(channel, null);
        next("com.belmetra.longanone.module.iptv.view.StalkerIptvActivity");
        router.showVodList(VodType.Series);
        // The VOD type travels as its enum name, so Series arrives as the string Series.
        assertEquals("Series", next("com.belmetra.longanone.module.vod.view.VodMainActivity").getStringExtra("EXTRA_STRING"));

        // Switching builds the leanback router and stores the requested type for the next start.
        router.switchRouter(RouterType.NewFormuler);
        // currentRouter is read directly, since the test is in the router package.
        assertTrue(router.currentRouter instanceof LeanbackRouter);
        assertEquals("NewFormuler", settings.getString(SettingKeys.AppRouterType));
        // After the switch, the same calls reach VodDetailActivity and IptvActivity instead of the
        // Stalker screens.
        router.openVodDetail(vod, 3L);
        next(VodDetailActivity.class.getName());
        router.playChannel(channel, null);
        // assertSame on the class checks that the channel extra arrives as exactly a TvChannel.
        assertSame(TvChannel.class, next("com.belmetra.longanone.module.iptv.view.IptvActivity")
                .getSerializableExtra("EXTRA_SERIALIZABLE").getClass());
        VodCategory category = new VodCategory();
        router.openVodCategory(category);
        // Category screens take the VodCategory under the same serializable key.
        assertTrue(next(VodGridActivity.class.getName()).getSerializableExtra("EXTRA_SERIALIZABLE") instanceof VodCategory);
    }

    @Test
    public void playerGoesThroughTheAdPlayerOnlyWithTheAdSdk() {
        PlaybackSelection selection = new PlaybackSelection();
        router.openPlayer(selection);
        // With the ad setting unset, the player opens directly.
        next("com.belmetra.longanone.module.vod.view.VodPlayerActivity");

        // The flag is read at call time. After it is put, the same delegate, not rebuilt, goes
        // through VodAdPlayerActivity with the selection as its extra.
        settings.putBoolean(SettingKeys.EnableAdSdk, true);
        router.openPlayer(selection);
        assertTrue(next(VodAdPlayerActivity.class.getName()).getSerializableExtra("EXTRA_SERIALIZABLE") instanceof PlaybackSelection);
    }

    /**
     * Dialog screens open over the top activity (a Hilt one, under App). Each binds through the
     * hidden-id loader, so only that it arrives is checked.
     */
    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void dialogScreensOpenOverTheTopActivity() {
        // The top activity gets the same id extra that showAbout sends, so it starts as the about
        // screen.
        FragmentActivity top = Robolectric.buildActivity(GuidedStepActivity.class,
                new Intent().putExtra("id", R.drawable.ic_about)).setup().get();
        // addActivity registers the activity that the dialogs below are shown over.
        router.addActivity(top);
        // as the VOD player's episode picker does, which leaves the player on top
        router.resetRouter();
        // Fragments pile up in the one manager across these calls, so each check looks for a
        // different type.
        assertShows(top, RefreshAccountDialogFragment.class, () -> router.refresh(false));
        assertShows(top, AddAccountFragment.class, router::showAccountForm);
        assertShows(top, SidebarFragment.class, router::showMenu);
        assertShows(top, IptvEpgFragment.class, router::openChannelMenu);
        assertShows(top, IptvChannelEpgFragment.class, router::openTvGuide);
        assertShows(top, IptvSearchFragment.class, router::openSearchPage);
        // Empty source lists with index zero are enough to open the source picker.
        assertShows(top, VodSourceSelectFragment.class, () -> router.setPlaylist(List.of(), 0, List.of(), 0));
        // The non-null callback matters, because FilePickerFragment closes itself in
        // setupDialogViews when its callback is null.
        assertShows(top, FilePickerFragment.class, () -> router.pickFile(".*", file -> { }));
    }

    /** The MAC-prefix request of the account form over a screen that the system re-creates. */
    @Test
    public void aRequestDialogOpenWhenItsScreenIsRecreatedCloses() {
        // A plain FragmentActivity, taken through its full setup lifecycle, hosts the dialog.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        NewNormalRouter newNormal = new NewNormalRouter(app, settings);
        newNormal.setTopActivity(screen.get());
        newNormal.handleRequest(new RouterRequest(R.string.change_id_prefix, R.string.change_id_prefix_label, value -> { }));
        // handleRequest shows the RouterRequestBuilder under its class name as tag; the idle lets
        // that transaction run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("RouterRequestBuilder") instanceof RouterRequestBuilder);

        // Re-creation rebuilds the dialog through its no-argument constructor, so its request is
        // null and onCreateDialog dismisses it. After the idle, no fragment holds the tag.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("RouterRequestBuilder"));
    }

    private static void assertShows(FragmentActivity top, Class<?> type, Runnable call) {
        call.run();
        try {
            // executePendingTransactions commits the dialog's add at once instead of waiting for
            // the looper.
            top.getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            // the screen's binding asked the hidden-id loader
        }
        // The simple name is the failure message, so a failing check names the dialog that did not
        // arrive. Any matching fragment in the manager passes.
        assertTrue(type.getSimpleName(), top.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
    }
}
