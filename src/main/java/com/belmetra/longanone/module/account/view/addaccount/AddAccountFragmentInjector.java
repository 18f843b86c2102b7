package com.belmetra.longanone.module.account.view.addaccount;

public interface AddAccountFragmentInjector {
  void inject(AddAccountFragment addAccountFragment);
}
