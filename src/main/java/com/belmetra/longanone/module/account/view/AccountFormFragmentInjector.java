package com.belmetra.longanone.module.account.view;

/**
 * BaseHiltFragment casts the object from generatedComponent() to this type and calls inject once.
 */
public interface AccountFormFragmentInjector {
    void injectAccountEditFormFragment(AccountFormFragment injectedFragment);
}
