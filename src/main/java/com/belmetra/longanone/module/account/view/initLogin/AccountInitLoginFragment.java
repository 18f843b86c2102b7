/*
 * First-login fragment that binds its layout to the activity-scoped AccountInitLoginViewModel. It
 * passes web add account lists from the event bus to that view model. The bus subscription lasts
 * only from onResume to onPause.
 */
package com.belmetra.longanone.module.account.view.initLogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.mga.webadd.AccountDataList;
import com.belmetra.longanone.binding.AccountInitLoginBinding;
import com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInitLoginFragment extends AccountInitLoginFragmentBase {

    EventBus eventBus;
    protected AccountInitLoginBinding binding;
    protected AccountInitLoginViewModel viewModel;

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering after onViewCreated means viewModel is already set when EventBus delivers a
        // waiting sticky event during registration.
        eventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // binding was assigned in onCreateView, which runs before this method.
        binding.setLifecycleOwner(this);
        viewModel = createViewModel();
        binding.setViewModel(viewModel);
    }

    protected AccountInitLoginViewModel createViewModel() {
        return new ViewModelProvider(requireActivity()).get(AccountInitLoginViewModel.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWebAddEvent(AccountDataList data) {
        // Removing the sticky event stops it from being delivered again on the next resume, so
        // each list is handled once.
        eventBus.removeStickyEvent(data);
        viewModel.onWebAddReceived(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AccountInitLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

}
