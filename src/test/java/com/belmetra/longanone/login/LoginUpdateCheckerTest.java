/*
 * Checks LoginUpdateChecker.needsLoginUpdate for each LoginMode. The mode is changed in
 * AppSettings between calls on the same checker, so the checker must read the setting on every
 * call rather than once. The clock is an AppContext whose now() always returns 100 000 000, so the
 * period boundary can be hit exactly.
 */
package com.belmetra.longanone.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.constants.LoginMode;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login update rule the main screen asks before re-downloading portal data: per
 * LoginUpdateMode, full update always, fast login only before the first login, period update once
 * more than LoginUpdatePeriod has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginUpdateCheckerTest {

    @Test
    public void eachModeDecidesWhetherToUpdate() {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        // A fixed now() makes the ages of the last-login times below exact.
        AppContext clock = new AppContext("test") {
            @Override
            public long now() {
                return 100_000_000L;
            }
        };
        LoginUpdateChecker checker = new LoginUpdateChecker(clock, settings);

        settings.putInt(SettingKeys.LoginUpdateMode, LoginMode.FullUpdate.getCode());
        // Full update answers true even when the last login was one tick before now.
        assertTrue(checker.needsLoginUpdate(99_999_999L));

        settings.putInt(SettingKeys.LoginUpdateMode, LoginMode.FastLogin.getCode());
        // Fast login: a last-login time of 0 gives true, and any other value, here 1, already
        // gives false.
        assertTrue(checker.needsLoginUpdate(0L));
        assertFalse(checker.needsLoginUpdate(1L));

        settings.putInt(SettingKeys.LoginUpdateMode, LoginMode.PeriodUpdate.getCode());
        // The period is read back from the settings, so the test follows whatever
        // LoginUpdatePeriod holds. Trace with period p: a login at 100 000 000 - p - 1 is p + 1
        // old and needs an update, while one exactly p old does not. Only an age strictly greater
        // than the period counts.
        long period = settings.getLong(SettingKeys.LoginUpdatePeriod);
        assertTrue(checker.needsLoginUpdate(100_000_000L - period - 1L));
        assertFalse(checker.needsLoginUpdate(100_000_000L - period));
    }
}
