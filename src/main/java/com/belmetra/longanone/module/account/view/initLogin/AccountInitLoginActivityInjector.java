/*
 * Injection entry point that fills the first-login activity's dependencies.
 */
package com.belmetra.longanone.module.account.view.initLogin;

public interface AccountInitLoginActivityInjector {

    void injectAccountInitLoginActivity(AccountInitLoginActivity activity);

}
