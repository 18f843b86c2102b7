/*
 * Checks AppSettings against the code that reads its values: the defaults the start path resolves,
 * and what each settings page writes. Values are read back through a fresh AppSettings over the
 * same context, standing for a restart. Pages are constructed directly, given the settings, and
 * driven by calling their click or choice handlers without attaching them to an activity. The
 * about-page test runs against a local Xtream portal fixture. The style test uses a proxy router
 * factory, so switching routers stores the new type without starting any activity.
 */
package com.belmetra.longanone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.leanback.widget.GuidedAction;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.LoginMode;
import com.belmetra.longanone.login.LoginUpdateChecker;
import com.belmetra.longanone.model.ServerMode;
import com.belmetra.longanone.model.UpdateMode;
import com.belmetra.longanone.module.core.setting.viewmodel.AboutViewModel;
import com.belmetra.longanone.module.main.settings.fragment.DiagnosisFragment;
import com.belmetra.longanone.module.main.settings.fragment.DiagnosisFragmentInjections;
import com.belmetra.longanone.module.main.settings.fragment.ParentLockFragment;
import com.belmetra.longanone.module.main.settings.fragment.ParentLockFragmentSetters;
import com.belmetra.longanone.router.RouterDelegate;
import com.belmetra.longanone.router.Router;
import com.belmetra.longanone.router.RouterFactory;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.ui.base.style.ChangeStyle;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The app's settings: the defaults the start path reads, and each settings page's items stored
 * and read back through ISettings (one test per page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppSettings settings;

    @Before
    public void setUp() {
        // A new settings object for each test, all over the same application context.
        settings = new AppSettings(context);
    }

    @Test
    public void defaultsMakeTheStartPathValid() {
        assertEquals(RouterType.Normal, RouterType.resolve(settings));
        // The same stored start-mode int is read by two different enums; by default it must map to
        // MODE_COMB in one and ALL in the library's ServerMode.
        assertEquals(ServerMode.MODE_COMB, ServerMode.fromId(settings.getInt(SettingKeys.AppStartMode)));
        assertEquals(com.belmetra.lib.commons.mga.ServerMode.ALL,
                com.belmetra.lib.commons.mga.ServerMode.fromValue(settings.getInt(SettingKeys.AppStartMode)));
        assertEquals(UpdateMode.MODE_UPDATE_AUTO, UpdateMode.fromValue(settings.getInt(SettingKeys.VodDataUpdateMode)));
        assertTrue(settings.getInt(SettingKeys.MainRowMaxCount) > 0);
        assertTrue(settings.getInt(SettingKeys.VodDataUpdatePoolSize) > 0);
        assertTrue(settings.getBoolean(SettingKeys.IsFirstTime));
        assertEquals("0000", settings.getString(SettingKeys.ParentalOptionsPin));
        // When no contact is set, the value is null rather than an empty string, so the about page
        // can treat it as absent.
        assertEquals(null, settings.getString(SettingKeys.ContactInfo));

        // A value written by one settings object is read by the next one (a restart).
        settings.putBoolean(SettingKeys.IsFirstTime, false);
        // A second AppSettings sees the write, which shows values are persisted and not only
        // cached in the first object.
        assertFalse(new AppSettings(context).getBoolean(SettingKeys.IsFirstTime));
    }

    @Test
    public void parentalPageStoresAdultContent() {
        ParentLockFragment page = new ParentLockFragment();
        ParentLockFragmentSetters.injectSettings(page, settings);
        // A checkbox action carrying the adult-content id; the page decides by that id and by the
        // checked state, which is toggled below.
        GuidedAction adult = new GuidedAction.Builder(context)
                .id(ParentLockFragment.ACTION_ADULT_CONTENT)
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                .checked(true)
                .build();
        page.onGuidedActionClicked(adult);
        assertTrue(new AppSettings(context).getBoolean(SettingKeys.ShowAdult));
        // Clicking the same action again, now unchecked, clears the stored flag.
        adult.setChecked(false);
        page.onGuidedActionClicked(adult);
        assertFalse(new AppSettings(context).getBoolean(SettingKeys.ShowAdult));
    }

    @Test
    public void dataModePageStoresUpdateModesThatTheirReadersUse() {
        DiagnosisFragment page = new DiagnosisFragment();
        DiagnosisFragmentInjections.injectSettings(page, settings);
        // onChoice takes the id of the option set and the raw code of the chosen mode, for both
        // the VOD update mode and the login mode.
        page.onChoice(DiagnosisFragment.VOD_SET, UpdateMode.MODE_UPDATE_FOCUS.getValue());
        page.onChoice(DiagnosisFragment.LOGIN_SET, LoginMode.FastLogin.getCode());

        AppSettings read = new AppSettings(context);
        assertEquals(UpdateMode.MODE_UPDATE_FOCUS, UpdateMode.fromValue(read.getInt(SettingKeys.VodDataUpdateMode)));
        // The checker is built with null as its first argument and with the settings read after
        // the writes, so it sees FastLogin. A time of 0L counts as never downloaded; 1234L counts
        // as a download already done.
        LoginUpdateChecker checker = new LoginUpdateChecker(null, read);
        // Fast login downloads only when nothing was downloaded yet.
        assertTrue(checker.needsLoginUpdate(0L));
        assertFalse(checker.needsLoginUpdate(1234L));
    }

    @Test
    public void aboutPageListsVersionAccountAndContact() throws Exception {
        XtreamPortalFixture portal = new XtreamPortalFixture();
        // The fixture is closed in finally, so its server stops even when an assertion fails.
        try {
            portal.login("tester", "secret1");
            settings.putString(SettingKeys.ContactInfo, "support@example.invalid");
            // readItems returns label and value pairs, which find matches by the label resource's
            // text.
            List<Pair<String, String>> rows = new AboutViewModel(context, portal.appContext, settings,
                    portal.executors, portal.repository).readItems();
            // Only the device row's presence is checked, not its value.
            assertNotNull(find(rows, R.string.about_device));
            assertEquals("stand-in", find(rows, R.string.account));
            // The server row shows the fixture server's base URL, which changes from run to run,
            // so it is read from the fixture.
            assertEquals(portal.server.baseUrl(), find(rows, R.string.about_server));
            assertEquals("support@example.invalid", find(rows, R.string.about_contact));
        } finally {
            portal.close();
        }
    }

    /**
     * Returns the value of the first row whose label equals the resource's text, or null when no
     * row has that label.
     */
    private String find(List<Pair<String, String>> rows, int labelRes) {
        String label = context.getString(labelRes);
        for (Pair<String, String> row : rows) {
            if (row.first.equals(label)) {
                return row.second;
            }
        }
        return null;
    }

    @Test
    public void styleChoiceChangesTheRouterType() {
        // The routers open activities; this factory's routers only answer their type.
        RouterFactory factory = type -> (Router) Proxy.newProxyInstance(Router.class.getClassLoader(),
                new Class<?>[]{Router.class},
                (proxy, method, args) -> method.getName().equals("getRouterType") ? type : null);
        RouterDelegate router = new RouterDelegate(context, settings, factory, new EventBus());
        assertEquals(RouterType.Normal, router.getRouterType());

        // Style2 maps to the Formuler type, which switchRouter both applies and stores.
        router.switchRouter(ChangeStyle.Style2.getRouterType());

        AppSettings read = new AppSettings(context);
        assertEquals("Formuler", read.getString(SettingKeys.AppRouterType));
        assertEquals(RouterType.Formuler, RouterType.resolve(read));
        assertEquals(RouterType.Formuler, router.getRouterType());
        // The resolved type also carries the theme, here formuler_theme.
        assertEquals(R.style.formuler_theme, RouterType.resolve(read).getThemeRes());

        // The forced new UI turns the stored Formuler into NewFormuler on the next start.
        read.putBoolean(SettingKeys.IsForceNewStalkerUI, true);
        assertEquals(RouterType.NewFormuler, RouterType.resolve(new AppSettings(context)));
    }
}
