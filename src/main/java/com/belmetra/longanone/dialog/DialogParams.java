/*
 * Mutable, chainable settings that ConfirmDialogFragment reads when it binds its views. Each
 * setter stores one value and returns this so calls can be chained. Fields without a setter here
 * keep their defaults unless they are assigned from this package or a subclass.
 */
package com.belmetra.longanone.dialog;

import androidx.fragment.app.DialogFragment;

import com.belmetra.longanone.xtream_pure.R;

import java.util.function.Consumer;

public class DialogParams {
  protected Integer titleRes;
  protected String title;
  protected Integer messageRes;
  protected String message;
  protected String negativeText;
  protected Integer negativeTextRes;
  protected String positiveText;
  protected Integer positiveTextRes;
  protected Integer iconRes;
  /**
   * Both buttons start out visible, and the cancel button, not OK, takes the initial focus.
   */
  protected boolean positiveVisible = true;
  protected boolean negativeVisible = true;
  protected Consumer<DialogFragment> positiveAction;
  protected Consumer<DialogFragment> negativeAction;
  /**
   * Runs on Back or Escape in place of the default dismiss.
   */
  protected Consumer<DialogFragment> neutralAction;
  protected boolean focusPositive = false;
  protected boolean focusNegative = true;
  /**
   * Also passed, inverted, to the dialog's base constructor, and it decides whether the blur is
   * applied.
   */
  protected boolean closeButtonVisible = true;
  /**
   * A dimension resource that sets the dialog's width.
   */
  protected int widthRes = R.dimen.blur_dialog_size_small;
  /**
   * The buttons sit side by side by default. This flag also decides which arrow keys are blocked
   * on the buttons.
   */
  protected boolean horizontal = true;
  /**
   * A value of 0 leaves the layout's background unchanged.
   */
  protected int backgroundRes = 0;
  protected String footer;

  public DialogParams setHorizontal(boolean horizontal) {
    this.horizontal = horizontal;
    return this;
  }

  public DialogParams setNegativeAction(Consumer<DialogFragment> negativeAction) {
    this.negativeAction = negativeAction;
    return this;
  }

  public DialogParams setNegativeTextRes(Integer negativeTextRes) {
    this.negativeTextRes = negativeTextRes;
    return this;
  }


  public DialogParams setCloseButtonVisible(boolean closeButtonVisible) {
    this.closeButtonVisible = closeButtonVisible;
    return this;
  }

  public DialogParams setPositiveAction(Consumer<DialogFragment> callback) {
    this.positiveAction = callback;
    return this;
  }

  public DialogParams setPositiveTextRes(Integer positiveTextRes) {
    this.positiveTextRes = positiveTextRes;
    return this;
  }


  public DialogParams setNeutralAction(Consumer<DialogFragment> neutralAction) {
    this.neutralAction = neutralAction;
    return this;
  }

  public DialogParams setNegativeVisible(boolean negativeVisible) {
    this.negativeVisible = negativeVisible;
    return this;
  }

  public DialogParams setMessageRes(Integer messageRes) {
    this.messageRes = messageRes;
    return this;
  }


  public DialogParams setMessage(String message) {
    this.message = message;
    return this;
  }

  public DialogParams setTitleRes(Integer titleRes) {
    this.titleRes = titleRes;
    return this;
  }
}
