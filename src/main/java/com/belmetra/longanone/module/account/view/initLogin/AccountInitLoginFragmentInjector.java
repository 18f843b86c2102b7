/*
 * Injection entry point that fills the first-login fragment's dependencies.
 */
package com.belmetra.longanone.module.account.view.initLogin;

public interface AccountInitLoginFragmentInjector {

    void injectAccountInitLoginFragment(AccountInitLoginFragment fragment);

}
