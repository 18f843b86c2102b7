/*
 * Carries one text prompt from whoever asks to the dialog that shows it. The dialog reads the
 * title, label and warning resources, checks the typed text with isValid, and passes an accepted
 * value to submit, which hands it to the consumer. The warning and validator are optional and are
 * set after construction.
 */
package com.belmetra.longanone.ui.common.request;

import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A text input asked of the user through the router: a title, a field label, an optional
 * validator with the warning shown when it refuses, and the consumer of the accepted value.
 */
public class RouterRequest {
    private final int titleRes;
    private final int labelRes;
    private final Consumer<String> onResult;
    /**
     * Zero means no warning. RouterRequestBuilder then leaves a refused value without an error
     * message.
     */
    private int warningRes;
    /**
     * When null, every value is accepted, including an empty string.
     */
    private Predicate<String> validator;

    public RouterRequest(int titleRes, int labelRes, Consumer<String> onResult) {
        this.titleRes = titleRes;
        this.labelRes = labelRes;
        this.onResult = onResult;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getWarningRes() {
        return warningRes;
    }

    public void setWarning(int warningRes) {
        this.warningRes = warningRes;
    }

    public void setValidator(Predicate<String> validator) {
        this.validator = validator;
    }

    /** True when there is no validator or it accepts value. */
    public boolean isValid(String value) {
        return validator == null || validator.test(value);
    }

    public void submit(String value) {
        // Performs no validation itself. Callers must check isValid first, as RouterRequestBuilder
        // does.
        onResult.accept(value);
    }
}
