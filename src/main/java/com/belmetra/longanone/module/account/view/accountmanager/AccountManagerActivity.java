/*
 * Hosts the account manager screen. It inflates its layout and gets the activity-scoped
 * AccountManagerViewModel through Hilt's default factory. Digit keys select accounts, and Back
 * goes to an injected router when this activity is the root of its task.
 */
package com.belmetra.longanone.module.account.view.accountmanager;

import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

public class AccountManagerActivity extends AccountManagerActivityComponentBase {
    protected AccountManagerViewModel viewModel;

    @Override
    protected void initViews() {
        setContentView(R.layout.account_manager_activity);
        this.viewModel = createViewModel();
    }

    protected AccountManagerViewModel createViewModel() {
        return new ViewModelProvider(this).get(AccountManagerViewModel.class);
    }

    /**
     * AccountManagerActivityFieldInjector sets this during injection; only onBackPressed reads it.
     */
    NavigationRouter exitHandler;

    @Override
    public void onBackPressed() {
        // As task root there is nothing earlier in the task to return to, so the router handles
        // leaving.
        if (isTaskRoot()) {
            exitHandler.exitActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Digit keys 0-9 pick an account by its index
        if (i >= KeyEvent.KEYCODE_0 && i <= KeyEvent.KEYCODE_9) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so pressing 4 gives index 4; the key still
            // goes on to super.
            this.viewModel.selectAt(i - KeyEvent.KEYCODE_0);
        }
        return super.onKeyDown(i, keyEvent);
    }
}
