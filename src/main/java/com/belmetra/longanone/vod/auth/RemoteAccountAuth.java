/*
 * Runs the inherited authorization check and turns its result into stored settings plus one
 * repository account kept under id 0. onAuthResult copies the contact details and remote server
 * fields into settings. If the force-delete flag is set, it deletes that account; otherwise it may
 * call syncRemoteAccount. syncRemoteAccount reads those same settings back to create, replace or
 * remove the account. resolveCredential derives the username and password from the device MAC or
 * from a supplied extra value.
 */
package com.belmetra.longanone.vod.auth;

import android.text.TextUtils;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.auth.impl.AuthChecker;
import com.belmetra.lib.commons.mga.auth.impl.AuthResult;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.model.ServerMode;

import java.util.Objects;

public class RemoteAccountAuth extends AuthChecker {

    private final IRepository repository;
    private final ISettings settings;
    private final AppContext appContext;

    public RemoteAccountAuth(ISettings settings, IRepository repository, IHttpClient client, MgaContext mgaContext) {
        super(client, mgaContext);
        this.repository = repository;
        this.settings = settings;
        // Resolved once here; syncRemoteAccount and resolveCredential read the MAC through it on
        // every call.
        this.appContext = repository.getRepositoryContext().getAppContext();
    }

    @Override
    public boolean isAuthorized() throws ApiError {
        // Resets the inherited authenticated flag before delegating, so each check starts from
        // false rather than from an earlier result.
        authenticated = false;
        return super.isAuthorized();
    }

    @Override
    protected void onAuthResult(AuthResult authResult) {
        // Both contact fields are written when either one is non-empty, so an empty one overwrites
        // a stored value. When both are empty, the stored values are kept.
        if (!TextUtils.isEmpty(authResult.contact) || !TextUtils.isEmpty(authResult.image)) {
            settings.putString(SettingKeys.ContactInfo, authResult.contact);
            settings.putString(SettingKeys.ContactImage, authResult.image);
        }

        // Neither of these keys is written in this method; they only decide below whether the sync
        // runs.
        boolean enable = settings.getBoolean(SettingKeys.EnableRemoteAccount);
        int mode = settings.getInt(SettingKeys.AppStartMode);

        // Written unconditionally, because syncRemoteAccount does not take the result and reads
        // these keys back from settings instead.
        settings.putInt(SettingKeys.RemoteAccountProtocol, authResult.protocol);
        settings.putString(SettingKeys.RemoteAccountServerName, authResult.serverName);
        settings.putString(SettingKeys.RemoteAccountUrl, authResult.url);
        settings.putInt(SettingKeys.RemoteAccountUsernameMode, authResult.usernameMode);
        settings.putString(SettingKeys.RemoteAccountUsernameExtra, authResult.usernameExtra);
        settings.putInt(SettingKeys.RemoteAccountPasswordMode, authResult.passwordMode);
        settings.putString(SettingKeys.RemoteAccountPasswordExtra, authResult.passwordExtra);

        // When the force flag is set, the id 0 account is deleted here and the sync below is
        // skipped, even if remote accounts are enabled.
        boolean force = settings.getBoolean(SettingKeys.ForceDeleteRemoteAccount);
        if (settings.getBoolean(SettingKeys.ForceDeleteRemoteAccount)) {
            Account account = repository.getAccount(0L);
            if (account != null) {
                repository.delete(account);
            }
        }

        // The sync runs when remote accounts are enabled or the start mode equals the pre
        // secret-server mode id, and never while force-delete is set.
        if (!force && (enable || mode == ServerMode.MODE_SECRET_SERVER_PRE.getModeId())) {
            syncRemoteAccount();
        }
    }

    // The remote account is always stored under id 0; recreate it only when its data changed
    protected void syncRemoteAccount() {
        final int protocol = settings.getInt(SettingKeys.RemoteAccountProtocol);
        final Account existedAccount = repository.getAccount(0L);

        // A protocol of zero or below means there is no remote account, so any stored one is
        // removed.
        if (protocol <= 0) {
            if (existedAccount != null) {
                repository.delete(existedAccount);
            }
            return;
        }

        Account account = new Account();
        // Maps 1, 2 and 3 to Stalker, Xtream and PlayList. Any other positive value returns early
        // and leaves the stored account as it is.
        switch (protocol) {
            case 1:
                account.protocol = Protocol.Stalker;
                break;
            case 2:
                account.protocol = Protocol.Xtream;
                break;
            case 3:
                account.protocol = Protocol.PlayList;
                break;
            default:
                return;
        }

        account.id = 0L;
        account.nickname = settings.getString(SettingKeys.RemoteAccountServerName);
        account.serverUrl = settings.getString(SettingKeys.RemoteAccountUrl);
        account.username = resolveCredential(
                settings.getInt(SettingKeys.RemoteAccountUsernameMode),
                settings.getString(SettingKeys.RemoteAccountUsernameExtra));
        account.password = resolveCredential(
                settings.getInt(SettingKeys.RemoteAccountPasswordMode),
                settings.getString(SettingKeys.RemoteAccountPasswordExtra));
        account.setMac(appContext.getMacWithPoint());
        account.isHideInfo = true;

        // Compares every field set above except isHideInfo. Any difference, such as a new server
        // URL, deletes the old account and creates the new one; an identical account is left
        // untouched.
        if (existedAccount == null) {
            repository.create(account);
        } else if (!(Objects.equals(existedAccount.id, account.id)
                && existedAccount.protocol == account.protocol
                && Objects.equals(existedAccount.nickname, account.nickname)
                && Objects.equals(existedAccount.serverUrl, account.serverUrl)
                && Objects.equals(existedAccount.username, account.username)
                && Objects.equals(existedAccount.password, account.password)
                && Objects.equals(existedAccount.getMac(), account.getMac())
        )) {
            repository.delete(existedAccount);
            repository.create(account);
        }
    }

    // Builds a credential from the device MAC (whole, first or last six characters) or the given extra value
    protected String resolveCredential(int mode, String extra) {
        // With a 12-character MAC such as AABBCCDDEEFF, the PRE mode gives AABBCC and the POST
        // mode gives DDEEFF. A MAC shorter than 12 characters makes those substring calls throw.
        String mac = appContext.getMac();
        if (mode == AuthResult.MODE_MAC_FULL) {
            return mac;
        } else if (mode == AuthResult.MODE_MAC_PRE) {
            return mac.substring(0, 6);
        } else if (mode == AuthResult.MODE_MAC_POST) {
            return mac.substring(6, 12);
        } else if (mode == AuthResult.MODE_MAC_EXTRA) {
            return extra;
        }
        // Any mode not listed above yields an empty credential rather than null.
        return "";
    }
}
