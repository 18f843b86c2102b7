/*
 * Exposes the app store, shared configuration and auth session that the builder wired together for
 * one app key.
 */
package com.belmetra.lib.commons.mga;

import com.belmetra.lib.commons.mga.apps.MarketAppStore;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

public interface MarketComponent {
    MarketAppStore<MarketApp> getAppRepository();

    MgaContext getConfig();

    AuthClient getApiSession();
}
