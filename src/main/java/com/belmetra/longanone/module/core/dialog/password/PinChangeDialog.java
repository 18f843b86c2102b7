/*
 * Lets the user replace the parental PIN using three PIN inputs that share one keypad,
 * binding.digitalInput. The keypad starts on the old-PIN input. A correct old PIN moves it to the
 * new-PIN input, and completing that moves it to the confirm input. A matching confirmation writes
 * the PIN to settings and dismisses. setupDialogViews builds the inputs and reads the stored PIN,
 * so it relies on the binding inflated in onCreateView.
 */
package com.belmetra.longanone.module.core.dialog.password;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetra.longanone.binding.DigitalPasswordBinding;
import com.belmetra.longanone.common.BlurHelper;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class PinChangeDialog extends PinChangeDialogBase {
    private DigitalPasswordBinding binding;
    private PinInputView oldPinInput;
    private PinInputView newPinInput;
    private PinInputView confirmPinInput;
    private String storedPin;
    private String newPin;
    /**
     * Set only after the old PIN matches and never cleared, so once true it keeps allowing the
     * save branch in the confirm step.
     */
    private boolean newPinEntered;

    private final boolean blurBackground;

    /** For the system's re-creation of a shown dialog, blurred as ParentLockFragment opens it. */
    public PinChangeDialog() {
        this(true);
    }

    public PinChangeDialog(boolean blurBackground) {
        // withoutBlur is the inverse of blurBackground: true here sends false to BaseFragment and
        // later makes setupDialogViews apply the blur.
        super(!blurBackground);
        this.blurBackground = blurBackground;
    }

    private final PinInputView.PinInputListener keypadListener = new PinInputView.PinInputListener(){
        @Override
        public void onInputComplete(PinInputView view, String text) {
            if (text == null) {
                return;
            }

            if (view == oldPinInput) {
                // A null storedPin equals no input, so this step cannot pass then.
                if (text.equals(storedPin)) {
                    newPinInput.attachKeypad(binding.digitalInput);
                    newPinEntered = true;
                    newPinInput.focusInput();
                } else {
                    view.clear();
                    //pin doesn't match
                    UiUtils.showToastRes(getContext(), R.string.wrong_old_pwd);
                    oldPinInput.focusInput();
                }
            } else if (view == newPinInput) {
                confirmPinInput.attachKeypad(binding.digitalInput);
                // The new PIN is kept without any check; it is only ever compared with what the
                // confirm input receives.
                newPin = text;

                confirmPinInput.focusInput();
            }
            else if (view == confirmPinInput){
                // Reached when the confirm input completes before a correct old PIN; the keypad is
                // sent back to the old-PIN input.
                if (!newPinEntered) {
                    oldPinInput.attachKeypad(binding.digitalInput);

                    oldPinInput.focusInput();
                } else if (!text.equals(newPin)) {
                    // With new PIN 5678, confirming 5679 clears only the confirm input and keeps
                    // newPin, so typing 5678 there again is enough.
                    view.clear();
                    UiUtils.showToastRes(getContext(), R.string.pwd_mismatch);

                    confirmPinInput.focusInput();
                } else {

                    // Saved under the same key that setupDialogViews reads, so the next dialog
                    // checks the old PIN against this value.
                    settings.putString(SettingKeys.ParentalOptionsPin, text);

                    UiUtils.showToastRes(getContext(), R.string.set_pwd_ok);
                    dismiss();
                }
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DigitalPasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void setupDialogViews (){
        Context context = requireContext();
        Drawable buttonDrawable = UiUtils.getThemeDrawable(context, R.attr.password_dialog_input_btn_normal);
        Drawable focusButtonDrawable = UiUtils.getThemeDrawable(context, R.attr.password_dialog_input_btn_focus);
        Drawable buttonCharacterDrawable = UiUtils.getThemeDrawable(context, R.attr.password_dialog_input_btn_char);

        // The three inputs wrap different binding views but share the drawables and the listener,
        // which tells them apart by identity.
        oldPinInput = new PinInputView(binding.keyDivider);
        oldPinInput.setInputListener(keypadListener);
        oldPinInput.setFocusedDrawable(focusButtonDrawable);
        oldPinInput.setNormalDrawable(buttonDrawable);
        oldPinInput.setCharDrawable(buttonCharacterDrawable);

        newPinInput = new PinInputView(binding.keypadDivider);
        newPinInput.setInputListener(keypadListener);
        newPinInput.setFocusedDrawable(focusButtonDrawable);
        newPinInput.setNormalDrawable(buttonDrawable);
        newPinInput.setCharDrawable(buttonCharacterDrawable);

        confirmPinInput = new PinInputView(binding.dimBackground);
        confirmPinInput.setInputListener(keypadListener);
        confirmPinInput.setFocusedDrawable(focusButtonDrawable);
        confirmPinInput.setNormalDrawable(buttonDrawable);
        confirmPinInput.setCharDrawable(buttonCharacterDrawable);

        // Only the old-PIN input holds the keypad at first, so the steps can only be reached in
        // order.
        oldPinInput.attachKeypad(binding.digitalInput);

        // Read once per setup; a later change to the setting is not seen by this dialog.
        storedPin = settings.getString(SettingKeys.ParentalOptionsPin);

        oldPinInput.focusInput();

        // findViewById returns null when the layout has no R.id.blurView, and then no blur is
        // applied.
        BlurView blurBackdrop = (BlurView)binding.getRoot().findViewById(R.id.blurView);
        if(blurBackdrop != null) {
            BlurHelper.applyBlurIf(requireActivity(), blurBackdrop, blurBackground);
        }
    }
}
