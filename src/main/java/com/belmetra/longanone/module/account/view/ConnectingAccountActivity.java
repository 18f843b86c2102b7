/*
 * Screen shown while an account connects. It reads the Account from the serializable launch
 * argument, binds ConnectingAccountViewModel, copies its progress into progressBar, then calls
 * connectAccount. The back button and system back both close every activity through the
 * NavigationRouter that ConnectingAccountActivityFieldInjector places in navigator2.
 */
package com.belmetra.longanone.module.account.view;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.longanone.binding.ConnectingAccountBinding;
import com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModel;
import com.belmetra.longanone.router.NavigationRouter;

public class ConnectingAccountActivity extends BaseHiltConnectingActivity {
    protected ConnectingAccountBinding binding;
    protected NavigationRouter navigator2;

    @Override
    protected void initViews() {
        ConnectingAccountBinding binding = this.binding = ConnectingAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);

        ConnectingAccountViewModel viewModel = new ViewModelProvider(this).get(ConnectingAccountViewModel.class);
        binding.setViewModel(viewModel);
        binding.backButton.setOnClickListener(this::onBackClicked);

        // The cast assumes the launch argument holds an Account.
        Account account = (Account) getSerializableArg();
        // Progress values flow from the view model straight into progressBar.setProgress for as
        // long as the activity lives.
        viewModel.getProgress().observe(this, binding.progressBar::setProgress);
        viewModel.connectAccount(account);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0, 0 removes the exit animation.
        overridePendingTransition(0, 0);
        navigator2.closeAllActivities();
        // Clears the router's top activity after closing everything.
        navigator2.setTopActivity(null);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
}
