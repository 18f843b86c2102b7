/*
 * Puts the injected NavigationRouter into the activity's package-private exitHandler, which
 * onBackPressed uses when the activity is task root.
 */
package com.belmetra.longanone.module.account.view.accountmanager;

import com.belmetra.longanone.router.NavigationRouter;

public final class AccountManagerActivityFieldInjector{
	public static void injectSessionStore(com.belmetra.longanone.module.account.view.accountmanager.AccountManagerActivity target, NavigationRouter exitHandler){
		target.exitHandler = exitHandler;
	}
}
