/*
 * Decides from the saved login update mode whether a new login is needed.
 */
package com.belmetra.longanone.login;

import androidx.annotation.NonNull;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.constants.LoginMode;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.settings.SettingKeys;

public class LoginUpdateChecker {
    private final AppContext appContext;
    private final ISettings settings;

    public LoginUpdateChecker(@NonNull AppContext appContext, @NonNull ISettings settings) {
        this.appContext = appContext;
        this.settings = settings;
    }

    /**
     * Example for PeriodUpdate: now 10000, lastLogin 4000 and period 5000 give 6000 > 5000, so
     * true; an elapsed time of exactly 5000 gives false.
     */
    public boolean needsLoginUpdate(long lastLogin) {
        LoginMode mode = LoginMode.of(settings.getInt(SettingKeys.LoginUpdateMode));
        switch (mode) {
            // Any mode other than FastLogin and PeriodUpdate always asks for an update.
            default:
                return true;
            case FastLogin:
                return lastLogin == 0L;
            case PeriodUpdate:
                long useUpdatePeriod = settings.getLong(SettingKeys.LoginUpdatePeriod);
                return (appContext.now() - lastLogin) > useUpdatePeriod;
        }
    }
}
