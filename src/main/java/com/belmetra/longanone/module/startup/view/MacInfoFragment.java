/*
 * Shows a caller-supplied subtitle and a title made of "MAC: " followed by the MAC from the
 * injected AppContext, with an optional click action. onCreateView builds the layout from
 * ActionButtonBinding and setupDialogViews fills it, so both the binding and appContext must be
 * set before setupDialogViews runs.
 */
package com.belmetra.longanone.module.startup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.binding.ActionButtonBinding;

import java.util.function.Consumer;

public class MacInfoFragment extends ComponentFragment {
    AppContext appContext;
    private ActionButtonBinding binding;
    private final String text;
    private final Consumer<DialogFragment> onClickCallback;

    public MacInfoFragment(String text, Consumer<DialogFragment> onClickCallback) {
        this.text = text;
        this.onClickCallback = onClickCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActionButtonBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void onMacClick(View view) {
        onClickCallback.accept(this);
    }

    @Override
    protected void setupDialogViews() {
        binding.subtitleText.setText(text);
        String textBtn = "MAC: " + appContext.getMacWithPoint();
        binding.titleText.setText(textBtn);

        // With a null callback the button gets no listener, so clicking it does nothing.
        if (onClickCallback != null) {
            binding.actionButton.setOnClickListener(this::onMacClick);
        }
    }
}
