/*
 * The dialog's generated component is cast to this type to inject a ConfirmDialogFragment's
 * dependencies.
 */
package com.belmetra.longanone.dialog;

public interface DialogFragmentInjector {
  void injectConfirmDialogFragment(ConfirmDialogFragment demoDialogFragment);
}
