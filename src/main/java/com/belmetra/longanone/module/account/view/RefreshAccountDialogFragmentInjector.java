package com.belmetra.longanone.module.account.view;

/**
 * BaseHiltDialogFragment casts the object from generatedComponent() to this type and calls inject once.
 */
public interface RefreshAccountDialogFragmentInjector {
    void injectRefreshAccountDialogFragment(RefreshAccountDialogFragment injectedFragment);
}
