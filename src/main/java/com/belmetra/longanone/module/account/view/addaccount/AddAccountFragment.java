/*
 * A screen for adding an account, bound to the same activity-scoped AccountManagerViewModel as the
 * account manager screens. setupDialogViews creates and binds the model and blurs the background
 * view. The model reloads on every resume, and the submit button simply closes the fragment
 * through dismiss.
 */
package com.belmetra.longanone.module.account.view.addaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.AddAccountBinding;
import com.belmetra.longanone.common.BlurHelper;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;

public class AddAccountFragment extends AddAccountFragmentComponentBase {
    protected AddAccountBinding binding;
    protected AccountManagerViewModel viewModel;

    private void onConfirmClick(View view) {
        dismiss();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = AddAccountBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        this.viewModel.reload();
    }

    @Override
    protected void setupDialogViews() {
        // Uses binding, so onCreateView must already have run; the binding's lifecycle owner is
        // the fragment itself, not its view lifecycle.
        this.viewModel = createViewModel();
        this.binding.setLifecycleOwner(this);
        this.binding.setViewModel(this.viewModel);
        this.binding.submitButton.setOnClickListener(this::onConfirmClick);
        BlurHelper.applyBlur(requireActivity(),this.binding.blurView);
    }

    protected AccountManagerViewModel createViewModel() {
        return new ViewModelProvider(requireActivity()).get(AccountManagerViewModel.class);
    }
}
