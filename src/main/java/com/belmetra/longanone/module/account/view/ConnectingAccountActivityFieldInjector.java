/*
 * Static setter that puts the NavigationRouter into navigator2, the field
 * ConnectingAccountActivity uses on back.
 */
package com.belmetra.longanone.module.account.view;

import com.belmetra.longanone.router.NavigationRouter;

public final class ConnectingAccountActivityFieldInjector {
    public static void injectSessionStore(ConnectingAccountActivity injectedActivity, NavigationRouter navigator) {
        injectedActivity.navigator2 = navigator;
    }
}
