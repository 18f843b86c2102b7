/*
 * Router used for the NewNormal type: it reports that type, sends each RouterRequest through a
 * RouterRequestBuilder before launching it, and opens account login as an AccountSettingsFragment.
 */
package com.belmetra.longanone.router;

import android.content.Context;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.account.view.AccountSettingsFragment;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.ui.common.request.RouterRequest;
import com.belmetra.longanone.ui.common.request.RouterRequestBuilder;
import com.belmetra.longanone.ui.account.mac.AccountOptionEntry;

public class NewNormalRouter extends BaseRouter {

    public NewNormalRouter(Context context, ISettings settings) {
        super(context, settings);
    }

    @Override
    public RouterType getRouterType() {
        return RouterType.NewNormal;
    }

    /**
     * Overrides the inherited request handling without calling super, so every request for this
     * router type is wrapped in a RouterRequestBuilder before it is launched.
     */
    @Override
    protected void openRequest(RouterRequest request) {
        launch(new RouterRequestBuilder(request));
    }

    /**
     * Builds the account settings screen directly from the option data and launches it, replacing
     * the inherited handling for this router type.
     */
    @Override
    public void showAccountLogin(OptionModel<AccountOptionEntry> data) {
        launch(new AccountSettingsFragment(data));
    }
}
