/*
 * Keeps the typed digits in a StringBuilder and redraws the digit cells after every change. The
 * caller sets the three drawables and the listener, attaches a keypad, then calls focusInput to
 * show the cursor cell. The listener fires each time the text reaches PIN_LENGTH, and the digits
 * stay until clear() or the keypad's clear or delete key.
 */
package com.belmetra.longanone.module.core.dialog.password;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * One PIN entry field shown on a view of the dialog's layout. The keys come from the
 * SoftDigitalInputView attached to it; when PIN_LENGTH digits are entered the listener gets the
 * PIN. Each child of the view (when it is a ViewGroup) shows one digit: entered digits with the
 * char drawable, the next position with the focused drawable, the others with the normal one.
 */
public class PinInputView {

    /**
     * Also the cap: digits typed once the field is full are ignored.
     */
    public static final int PIN_LENGTH = 4;

    private final View view;
    private final StringBuilder text = new StringBuilder();
    private PinInputListener inputListener;
    private Drawable focusedDrawable;
    private Drawable normalDrawable;
    private Drawable charDrawable;
    /**
     * Only ever set to true here; until focusInput runs, no cell shows the focused drawable.
     */
    private boolean focused;

    public PinInputView(View view) {
        this.view = view;
    }

    public void setInputListener(PinInputListener listener) {
        this.inputListener = listener;
    }

    public void setFocusedDrawable(Drawable drawable) {
        this.focusedDrawable = drawable;
    }

    public void setNormalDrawable(Drawable drawable) {
        this.normalDrawable = drawable;
    }

    public void setCharDrawable(Drawable drawable) {
        this.charDrawable = drawable;
    }

    /**
     * Makes the keypad type into this field; a keypad feeds one field at a time.
     */
    public void attachKeypad(SoftDigitalInputView keypad) {
        // The keypad is passed along so onKey sorts keys by that keypad's own rules.
        keypad.setOnTextInputListener(key -> onKey(keypad, key));
    }

    public void focusInput() {
        focused = true;
        if (view != null) {
            view.requestFocus();
        }
        refresh();
    }

    public void clear() {
        text.setLength(0);
        refresh();
    }

    public String getText() {
        return text.toString();
    }

    /**
     * Clear is checked first, then delete, then digits; other keys do nothing. Example:
     * "1","2","3","4" fires with "1234", a fifth digit is ignored, then delete followed by "5"
     * fires again with "1235".
     */
    private void onKey(SoftDigitalInputView keypad, String key) {
        if (keypad.isClearKey(key)) {
            clear();
        } else if (keypad.isDeleteKey(key)) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
            refresh();
        } else if (keypad.isNumeric(key) && text.length() < PIN_LENGTH) {
            text.append(key);
            refresh();
            // Called after refresh, so the last cell already shows its digit when the listener
            // runs.
            if (text.length() == PIN_LENGTH && inputListener != null) {
                inputListener.onInputComplete(this, text.toString());
            }
        }
    }

    private void refresh() {
        // A plain View has no cells, so nothing is redrawn.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Example: text "12", focused, four children: cells 0 and 1 get the char drawable, cell 2
        // the focused one, cell 3 the normal one.
        for (int i = 0; i < group.getChildCount(); i++) {
            Drawable drawable;
            if (i < text.length()) {
                drawable = charDrawable;
            } else if (focused && i == text.length()) {
                drawable = focusedDrawable;
            } else {
                drawable = normalDrawable;
            }
            // A drawable that was never set is null here, which removes the cell's background.
            group.getChildAt(i).setBackground(drawable);
        }
    }

    public interface PinInputListener {
        void onInputComplete(PinInputView view, String text);
    }
}
