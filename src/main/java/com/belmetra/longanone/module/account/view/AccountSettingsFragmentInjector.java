package com.belmetra.longanone.module.account.view;

/**
 * HiltBindingFragment casts the object from generatedComponent() to this type and calls inject once.
 */
public interface AccountSettingsFragmentInjector {
    void injectAccountSettingsFragment(AccountSettingsFragment injectedFragment);
}
