/*
 * inject() casts the fragment's Hilt component to this type.
 */
package com.belmetra.longanone.module.account.view.addaccount;

public interface AddAccountFragmentInjector {
  void injectAddAccountFragment(AddAccountFragment addAccountFragment);
}
