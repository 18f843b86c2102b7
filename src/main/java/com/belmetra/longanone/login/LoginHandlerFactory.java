/*
 * Builds the login handler for an account from its protocol and applies the login update settings
 * to it. Stalker, Xtream and playlist accounts each get their own data handler. The repository is
 * cast to the concrete Repository, so any other IRepository implementation fails with a
 * ClassCastException. Mode and period are read from settings on every create call, so a changed
 * setting takes effect on the next handler built.
 */
package com.belmetra.longanone.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.constants.LoginMode;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.cherry.api.login.LoginFactory;
import com.belmetra.lib.commons.cherry.api.login.handler.AbstractLoginDataHandler;
import com.belmetra.lib.commons.cherry.api.login.handler.PlaylistLoginDataHandler;
import com.belmetra.lib.commons.cherry.api.login.handler.XtreamLoginDataHandler;
import com.belmetra.lib.commons.cherry.api.login.login.NullLogin;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.settings.SettingKeys;

public class LoginHandlerFactory extends LoginFactory {
    private final ISettings settings;

    public LoginHandlerFactory(@NonNull ISettings settings) {
        this.settings = settings;
    }

    @Override
    public ILogin create(@NonNull Account account, @NonNull  IRepository repository, @NonNull MutableLiveData<Integer> progress) {
        AbstractLoginDataHandler provider;
        switch (account.protocol) {
            case Stalker:
                provider = new StalkerLoginHandler(account, (Repository) repository, progress);
                break;
            case Xtream:
                provider = new XtreamLoginDataHandler(account, (Repository) repository, progress);
                break;
            case PlayList:
                provider = new PlaylistLoginDataHandler(account, (Repository) repository, progress);
                break;
            // Any other protocol gets a NullLogin built from the progress data alone. It returns
            // before the settings are read, so it gets no login mode or period.
            default:
                return new NullLogin(progress);
        }
        // These are the same keys LoginUpdateChecker reads, so the handler and the update check
        // agree on mode and period.
        LoginMode mode = LoginMode.of(settings.getInt(SettingKeys.LoginUpdateMode));
        long period = settings.getLong(SettingKeys.LoginUpdatePeriod);
        provider.setLoginMode(mode);
        provider.setLoginUpdatePeriod(period);
        return provider;
    }
}
