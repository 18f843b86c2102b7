/*
 * Puts the injected EventBus into the fragment's eventBus field, which onResume and onPause use.
 */
package com.belmetra.longanone.module.account.view.accountmanager;

import org.greenrobot.eventbus.EventBus;

public final class AccountManagerFragmentFieldInjector{
	public static void injectEventBus(AccountManagerFragment target, EventBus eventBus){
		target.eventBus = eventBus;
	}
}
