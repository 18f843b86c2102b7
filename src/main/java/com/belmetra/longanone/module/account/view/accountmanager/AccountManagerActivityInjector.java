/*
 * inject() casts the activity's Hilt component to this type to perform field injection.
 */
package com.belmetra.longanone.module.account.view.accountmanager;

public interface AccountManagerActivityInjector{
	void injectAccountManagerActivity(com.belmetra.longanone.module.account.view.accountmanager.AccountManagerActivity accountManagerActivity);
}
