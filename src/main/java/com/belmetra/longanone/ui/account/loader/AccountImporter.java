/*
 * Maps each web-add AccountData to a new Account. The protocol text is resolved first and decides
 * whether the entry is kept. Then the name, URL, credentials and MAC are copied over. A null list
 * gives an empty list, not null, and the result keeps the input order.
 */
package com.belmetra.longanone.ui.account.loader;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.mga.webadd.AccountData;
import com.belmetra.lib.commons.mga.webadd.AccountDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the accounts received through web add into new, unsaved accounts. An entry whose protocol
 * is not known is left out.
 */
public class AccountImporter {
    private final AppContext appContext;

    public AccountImporter(AppContext appContext) {
        this.appContext = appContext;
    }

    public List<Account> importAccounts(AccountDataList list) {
        List<Account> accounts = new ArrayList<>();
        if (list == null) return accounts;
        for (AccountData data : list.accounts) {
            Protocol protocol = parseProtocol(data.protocol);
            if (protocol == null) continue;
            Account account = new Account();
            account.protocol = protocol;
            account.nickname = data.serverName;
            account.serverUrl = data.serverUrl;
            account.username = data.username;
            account.password = data.password;
            // Without a MAC from the page the account uses the device's own.
            account.setMac(data.mac != null ? data.mac : appContext.getMacWithPoint().toUpperCase());
            accounts.add(account);
        }
        return accounts;
    }

    /**
     * Accepts the enum name or display name (any case) or the code 1, 2 or 3.
     */
    protected Protocol parseProtocol(String value) {
        if (value == null) return null;
        String text = value.trim();
        for (Protocol protocol : Protocol.values()) {
            // The code is the ordinal plus one, so it follows the enum's declaration order and the
            // first constant answers to "1". The input is trimmed first, so " 2 " finds the second
            // constant. Anything unmatched returns null, and importAccounts skips that entry.
            if (protocol.name().equalsIgnoreCase(text) || protocol.getDisplayName().equalsIgnoreCase(text)
                    || String.valueOf(protocol.ordinal() + 1).equals(text)) {
                return protocol;
            }
        }
        return null;
    }
}
