/*
 * Drives a SoftDigitalInputView keypad by clicking its buttons, found by their labels, and checks
 * what a PinInputView attached to it holds and what it reports. Each test gets a new keypad set as
 * the content of a Robolectric activity. The PIN field must be attached to the keypad and focused
 * before presses reach it. Completed PINs collect in order in the shared completed list.
 */
package com.belmetra.longanone.module.core.dialog.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The parental PIN entry's keypad keys that PinDialogsTest does not press: DEL and CE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinInputTest {
    private Activity activity;
    private SoftDigitalInputView keypad;
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        keypad = new SoftDigitalInputView(activity, null);
        activity.setContentView(keypad);
    }

    /**
     * Collects every button by treating the keypad's first child as a column of LinearLayout rows.
     * It then clicks each button whose label equals a requested key, in the order given. A key
     * that no button carries is skipped without error.
     */
    private void press(String... keys) {
        List<Button> buttons = new ArrayList<>();
        LinearLayout rows = (LinearLayout) keypad.getChildAt(0);
        for (int r = 0; r < rows.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                buttons.add((Button) row.getChildAt(c));
            }
        }
        for (String key : keys) {
            for (Button button : buttons) {
                if (button.getText().toString().equals(key)) {
                    button.performClick();
                }
            }
        }
    }

    /**
     * Each text the field reports as complete is appended to completed, so assertions can check
     * both the count and the order of completions.
     */
    private PinInputView field(LinearLayout boxes) {
        PinInputView view = new PinInputView(boxes);
        view.setInputListener((v, text) -> completed.add(text));
        return view;
    }

    @Test
    public void keypadTypesAPinAndCompletesAtFourDigits() {
        LinearLayout boxes = new LinearLayout(activity);
        PinInputView pin = field(boxes);
        pin.attachKeypad(keypad);
        pin.focusInput();

        // Trace: 1, 2 and 9 are typed, DEL removes the 9, and 3 gives "123". Three digits do not
        // complete the PIN, so the listener has not fired.
        press("1", "2", "9", "DEL", "3");
        assertEquals("123", pin.getText());
        assertTrue(completed.isEmpty());
        press("4", "5");
        // The fourth digit completes "1234" exactly once, and the following "5" is not added to
        // the text.
        assertEquals(List.of("1234"), completed);
        assertEquals("1234", pin.getText());

        pin.clear();
        // After clear, CE wipes the 7 typed after it, which leaves the field empty.
        press("CE", "7", "CE");
        assertEquals("", pin.getText());
    }

}
