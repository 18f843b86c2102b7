package com.belmetra.longanone.module.account.view;

/**
 * HiltBindingListFragment casts the object from generatedComponent() to this type and calls inject once.
 */
public interface AccountDetailFragmentInjector {
    void injectAccountDetailFragment(AccountDetailFragment injectedFragment);
}
