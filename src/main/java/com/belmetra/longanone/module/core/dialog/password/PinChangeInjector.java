/*
 * Declares the injection entry that PinChangeDialogBase calls once per dialog.
 */
package com.belmetra.longanone.module.core.dialog.password;

public interface PinChangeInjector {
    void injectPinChangeDialog(PinChangeDialog baseFragment);
}
