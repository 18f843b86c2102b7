/*
 * Asks for the parental PIN using one PIN input driven by binding.inputView and compares the
 * completed entry with the PIN stored in settings. A match runs the optional success callback and
 * then dismisses. A mismatch clears the input, refocuses it and shows a toast, so the user can
 * retry any number of times.
 */
package com.belmetra.longanone.module.core.dialog.password;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetra.lib.commons.future.Callback;
import com.belmetra.longanone.binding.PasswordInputBinding;
import com.belmetra.longanone.common.BlurHelper;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

public class PinVerifyDialog extends PinVerifyDialogBase {
    private PasswordInputBinding binding;
    private PinInputView pinInput;
    private Callback successCallback;
    private String storedPin;
    private final boolean blurBackground;

    /** For the system's re-creation of a shown dialog, blurred as MainFragment opens it. */
    public PinVerifyDialog() {
        this(true);
    }

    public PinVerifyDialog(boolean blurBackground) {
        // blurBackground true passes false as withoutBlur, and setupDialogViews then blurs
        // binding.blurView.
        super(!blurBackground);
        this.blurBackground = blurBackground;
    }

    private final PinInputView.PinInputListener keypadListener = new PinInputView.PinInputListener(){
        @Override
        public void onInputComplete(PinInputView view, String enteredPin) {
            if (enteredPin == null) {
                return;
            }

            // Only pinInput drives this dialog; completions from any other view are ignored.
            if (view != pinInput) {
                return;
            }

            // A null storedPin matches nothing. With 1234 stored, entering 1234 succeeds and 1243
            // shows the mismatch toast.
            if (enteredPin.equals(storedPin)) {
                // The callback runs before dismiss(), and only on a match.
                if (successCallback != null) {
                    successCallback.call();
                }
                dismiss();
            } else {
                view.clear();
                view.focusInput();
                UiUtils.showToastRes(getContext(), R.string.pwd_mismatch);
            }
        }
    };

    @Override
    protected void setupDialogViews() {
        Context context = requireContext();
        Drawable buttonDrawable = UiUtils.getThemeDrawable(context, R.attr.password_dialog_input_btn_normal);
        Drawable focusButtonDrawable = UiUtils.getThemeDrawable(context, R.attr.password_dialog_input_btn_focus);
        Drawable buttonCharacterDrawable = UiUtils.getThemeDrawable(context, R.attr.password_dialog_input_btn_char);

        pinInput = new PinInputView(binding.divider);
        pinInput.setInputListener(keypadListener);
        pinInput.setFocusedDrawable(focusButtonDrawable);
        pinInput.setNormalDrawable(buttonDrawable);
        pinInput.setCharDrawable(buttonCharacterDrawable);
        pinInput.attachKeypad(binding.inputView);

        // Read on each setup, so a PIN saved by PinChangeDialog is used the next time this dialog
        // is set up.
        storedPin = settings.getString(SettingKeys.ParentalOptionsPin);

        pinInput.focusInput();

        BlurHelper.applyBlurIf(requireActivity(), binding.blurView, blurBackground);
    }

    /**
     * Must be set before the correct PIN is entered; a dialog re-created through the no-arg
     * constructor has no callback until this is called again.
     */
    public void setSuccessCallback(Callback success) {
        this.successCallback = success;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PasswordInputBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
