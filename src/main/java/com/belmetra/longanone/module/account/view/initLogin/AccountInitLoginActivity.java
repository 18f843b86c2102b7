/*
 * First-login activity: it shows the init login layout, turns back presses into an exit request,
 * and closes other activities whenever it starts.
 */
package com.belmetra.longanone.module.account.view.initLogin;

import com.belmetra.longanone.xtream_pure.R;

public class AccountInitLoginActivity extends AccountInitLoginActivityBase {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.account_init_login_activity);
    }

    @Override
    public void onBackPressed() {
        requestExit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        closeOtherActivities();
    }

}
