package com.belmetra.longanone.module.account.view.addaccount;

public interface AddAccountFormFragmentInjector {
  void inject(AddAccountFormFragment addAccountFormFragment);
}
