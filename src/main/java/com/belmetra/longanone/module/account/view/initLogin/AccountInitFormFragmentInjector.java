/*
 * Injection entry point that fills the init form fragment's dependencies.
 */
package com.belmetra.longanone.module.account.view.initLogin;

public interface AccountInitFormFragmentInjector {

    void injectAccountInitFormFragment(AccountInitFormFragment fragment);

}
