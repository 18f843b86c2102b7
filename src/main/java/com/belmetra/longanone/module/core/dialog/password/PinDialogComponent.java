/*
 * A single injection method that fills a PinVerifyDialog's fields from the component.
 */
package com.belmetra.longanone.module.core.dialog.password;

/**
 * Injection entry that {@link PinDialogBase} casts its component to.
 */
public interface PinDialogComponent {
    void injectPinDialogFragment(PinVerifyDialog instance);
}
