/*
 * injectIfNecessary casts the Hilt component to this type.
 */
package com.belmetra.longanone.module.account.view.addaccount;

public interface AddAccountFormFragmentInjector {
  void injectAddAccountFormFragment(AddAccountFormFragment addAccountFormFragment);
}
