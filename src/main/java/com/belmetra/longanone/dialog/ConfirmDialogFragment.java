/*
 * Shows a confirmation dialog built from a DialogParams, with an optional icon, title, message and
 * footer and up to two buttons whose callbacks receive this dialog. setupDialogViews copies the
 * params into the inflated views and installs onButtonKey on both buttons, which keeps D-pad focus
 * inside the button row and routes Back. The params live only in memory. A dialog re-created
 * through the no-argument constructor, or set up again after onDestroyView has cleared them,
 * dismisses itself.
 */
package com.belmetra.longanone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmetra.longanone.binding.BaseDialogBinding;
import com.belmetra.longanone.common.BlurHelper;

import java.util.function.Consumer;

public class ConfirmDialogFragment extends InjectableDialogFragment {
  private BaseDialogBinding binding;
  private DialogParams params;

  /** For the system's re-creation of a shown dialog: the params did not survive it. */
  public ConfirmDialogFragment() {
  }

  public ConfirmDialogFragment(DialogParams dialogParams) {
    // The base constructor receives the inverse of closeButtonVisible.
    super(!dialogParams.closeButtonVisible);
    params = dialogParams;
  }

  /**
   * The clicked view is ignored; the callback gets the dialog itself so it can dismiss it.
   */
  private void invokeCallback(Consumer<DialogFragment> callback, View view) {
    callback.accept(this);
  }

  @Override
  protected void setupDialogViews() {
    // With no params there is nothing to show, so the dialog closes at once.
    if (params == null) {
      dismiss();
      return;
    }
    binding.setLifecycleOwner(this);
    bindIcon(binding.icon, params.iconRes);
    bindText(binding.title, params.title, params.titleRes);
    bindText(binding.title2, params.message, params.messageRes);
    bindButton(binding.cancelButton, params.negativeVisible, params.negativeText,
        params.negativeTextRes, params.negativeAction);
    bindButton(binding.okButton, params.positiveVisible, params.positiveText,
        params.positiveTextRes, params.positiveAction);
    BlurHelper.applyBlurIf(getActivity(), binding.blurView, params.closeButtonVisible);
    if (!TextUtils.isEmpty(params.footer)) {
      binding.subtitle.setText(params.footer);
    } else {
      binding.subtitle.setVisibility(View.GONE);
    }
    binding.okButton.setOnKeyListener(this::onButtonKey);
    binding.cancelButton.setOnKeyListener(this::onButtonKey);
    // Cancel is focused after OK, so when both flags are set focusNegative wins. With the
    // defaults, the cancel button gets focus.
    if (params.focusPositive) {
      binding.okButton.requestFocus();
    }
    if (params.focusNegative) {
      binding.cancelButton.requestFocus();
    }
    // A value of 0 keeps the layout's own background.
    if (params.backgroundRes != 0) {
      binding.extra.setBackgroundResource(params.backgroundRes);
    }
    // 0 and 1 are LinearLayout's horizontal and vertical orientations.
    binding.buttonGroup.setOrientation(params.horizontal ? 0 : 1);

    ViewGroup.LayoutParams layoutParams = binding.extra.getLayoutParams();
    // widthRes names a dimension resource, and its value is truncated to whole pixels.
    layoutParams.width = (int) getResources().getDimension(params.widthRes);
    binding.extra.setLayoutParams(layoutParams);
  }

  /**
   * Returns true to consume a key. Arrows across the button row are consumed so focus cannot leave
   * the buttons, while arrows along the row pass through to move between them. Enter and D-pad
   * center pass through so the button's click runs, and every other key is consumed.
   */
  protected boolean onButtonKey(View view, int keyCode, KeyEvent event) {
    if (event.getAction() != KeyEvent.ACTION_DOWN) {
      return false;
    }
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
        return params.horizontal;
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        return !params.horizontal;
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_DPAD_CENTER:
        return false;
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_ESCAPE:
        // Back closes the dialog unless a neutral action is set. In that case only the action
        // runs, and it has to dismiss the dialog itself if that is wanted.
        if (params.neutralAction == null) {
          dismiss();
          return true;
        }
        params.neutralAction.accept(this);
        return true;
      default:
        return true;
    }
  }

  protected void bindButton(Button button, boolean visible, String text, Integer textRef,
      Consumer<DialogFragment> callback) {
    if (!visible) {
      button.setVisibility(View.GONE);
      return;
    }
    if (text != null) {
      button.setText(text);
    }
    // A text resource is applied after the string, so it overrides the string when both are set.
    if (textRef != null) {
      button.setText(textRef);
    }
    // Without a callback, no click listener is installed.
    if (callback != null) {
      button.setOnClickListener(view -> invokeCallback(callback, view));
    }
  }

  protected void bindIcon(ImageView iconView, Integer iconRef) {
    if (iconRef == null) {
      iconView.setVisibility(View.GONE);
    } else {
      iconView.setImageResource(iconRef);
    }
  }

  protected void bindText(TextView titleView, String title, Integer titleRef) {

    // A literal string takes priority over the resource, which is the opposite of bindButton.
    if (title != null) {
      titleView.setText(title);
    } else if (titleRef != null) {
      titleView.setText(titleRef);
    } else {
      titleView.setVisibility(View.GONE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = BaseDialogBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // With params dropped, a later setupDialogViews on this instance dismisses the dialog instead
    // of binding it.
    params = null;
  }
}
