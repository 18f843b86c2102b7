/*
 * Declares the injection entry that PinVerifyDialogBase calls once per dialog.
 */
package com.belmetra.longanone.module.core.dialog.password;

public interface PinVerifyInjector {
    void injectPinVerifyDialog(PinVerifyDialog baseFragment);
}
