/*
 * Dialog showing a blurred progress bar while RefreshAccountViewModel refreshes the account.
 * cancelable is passed to BlurHelper.applyBlurIf as its condition. The dialog keeps every key, and
 * only HOME is forwarded to the default handling, so back cannot close it.
 */
package com.belmetra.longanone.module.account.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.ProgressBlurBinding;
import com.belmetra.longanone.common.BlurHelper;
import com.belmetra.longanone.module.account.viewmodel.RefreshAccountViewModel;

public class RefreshAccountDialogFragment extends BaseHiltDialogFragment {
    protected final boolean cancelable;
    protected ProgressBlurBinding binding;
    protected RefreshAccountViewModel viewModel;

    public RefreshAccountDialogFragment(boolean cancelable) {
        super();
        this.cancelable = cancelable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ProgressBlurBinding binding;
        this.binding = binding = ProgressBlurBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void setupDialogViews() {
        super.setupDialogViews();
        // Scoped to this fragment, so each new dialog gets its own view model.
        RefreshAccountViewModel viewModel = new ViewModelProvider(this).get(RefreshAccountViewModel.class);
        this.viewModel = viewModel;
        binding.setLifecycleOwner(this);
        BlurHelper.applyBlurIf(requireActivity(), binding.blurView, cancelable);
        viewModel.refresh();
        // Progress updates go to progressBar until the view is destroyed.
        viewModel.getProgress().observe(getViewLifecycleOwner(), binding.progressBar::setProgress);
    }

    @Override
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // disable back-key
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            // Only HOME reaches the default handling; the method still returns true, so every key
            // counts as consumed.
            super.onDialogKey(dialog, keyCode, event);
        }
        return true;
    }
}
