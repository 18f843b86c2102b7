/*
 * inject() casts the fragment's Hilt component to this type.
 */
package com.belmetra.longanone.module.account.view.accountmanager;

public interface AccountManagerFragmentInjector {
  void injectAccountManagerFragment(AccountManagerFragment accountManagerFragment);
}
