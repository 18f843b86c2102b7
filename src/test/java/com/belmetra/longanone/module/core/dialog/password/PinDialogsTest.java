/*
 * Opens the parental-lock page of GuidedStepActivity and adds a PIN dialog to its fragment
 * manager. It drives the dialog's SoftDigitalInputView by clicking digit buttons, then reads the
 * latest toast and the PIN stored in AppSettings. Each dialog subclass builds its own views and a
 * binding subclass whose data-binding hooks do nothing. That binding is written by reflection into
 * the private field the dialog's code reads. After every show and every typed PIN the main looper
 * is idled, so click handlers and dismissal finish before the assertions.
 */
package com.belmetra.longanone.module.core.dialog.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.binding.DigitalPasswordBinding;
import com.belmetra.longanone.binding.PasswordInputBinding;
import com.belmetra.longanone.module.main.settings.GuidedStepActivity;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import eightbitlab.com.blurview.BlurView;

/**
 * The parental PIN: PinChangeDialog's three steps storing the PIN, PinVerifyDialog refusing a wrong
 * PIN and letting the right one through, each injected by AppComponent over the settings page that
 * opens them. Their layouts hide behind DataBinderLayoutIdLoader, so each dialog here gets plain
 * views of the kinds its binding holds (the only part replaced).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.LicenceHostApp.class)
public class PinDialogsTest {
    private FragmentActivity page;
    private ISettings settings;

    @Before
    public void setUp() {
        // A separate AppSettings over the same application, used to seed and read the PIN the
        // dialogs check.
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        // setup() brings the activity to resumed, so dialogs can be committed to its fragment
        // manager.
        page = Robolectric.buildActivity(GuidedStepActivity.class,
                new Intent().putExtra("id", R.drawable.ic_parent_lock)).setup().get();
    }

    /** Sets the dialog's private binding, as its onCreateView does after inflating. */
    private static View bind(Fragment dialog, Object binding) {
        try {
            // getSuperclass is used because the field is declared in PinChangeDialog or
            // PinVerifyDialog, not in the Plain subclass, and getDeclaredField does not search
            // superclasses. A missing field surfaces as IllegalStateException.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("binding");
            field.setAccessible(true);
            field.set(dialog, binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The binding's root becomes the view the dialog shows, so the binding must be a
        // ViewDataBinding.
        return ((androidx.databinding.ViewDataBinding) binding).getRoot();
    }

    private static LinearLayout root(Context context, SoftDigitalInputView keypad) {
        // A container holding the keypad, used as the binding's root.
        LinearLayout root = new LinearLayout(context);
        root.addView(keypad);
        return root;
    }

    /** PinChangeDialog over plain views. */
    public static class PlainChangeDialog extends PinChangeDialog {
        SoftDigitalInputView keypad;

        public PlainChangeDialog() {
            super(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            Context c = requireContext();
            keypad = new SoftDigitalInputView(c, null);
            // The same keypad sits inside the root and is also passed as the binding's keypad, so
            // clicks on it reach the dialog's logic. The other views are empty and only fill the
            // constructor's slots.
            return bind(this, new DigitalPasswordBinding(null, root(c, keypad), 0, new BlurView(c),
                    new LinearLayout(c), keypad, new LinearLayout(c), new LinearLayout(c)) {
                // These overrides leave the binding with no variables, no pending work and no
                // field observers, so nothing from the generated layout is needed.
                @Override protected void executeBindings() { }
                @Override public boolean hasPendingBindings() { return false; }
                @Override public void invalidateAll() { }
                @Override protected boolean onFieldChange(int id, Object o, int f) { return false; }
                @Override public boolean setVariable(int id, Object value) { return false; }
            });
        }
    }

    /** PinVerifyDialog over plain views. */
    public static class PlainVerifyDialog extends PinVerifyDialog {
        SoftDigitalInputView keypad;

        public PlainVerifyDialog() {
            super(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            Context c = requireContext();
            keypad = new SoftDigitalInputView(c, null);
            // Built the same way as the change dialog's binding, with the keypad placed both in
            // the root and in the binding.
            return bind(this, new PasswordInputBinding(null, root(c, keypad), 0, new BlurView(c), keypad,
                    new TextView(c), new LinearLayout(c), new TextView(c)) {
                @Override protected void executeBindings() { }
                @Override public boolean hasPendingBindings() { return false; }
                @Override public void invalidateAll() { }
                @Override protected boolean onFieldChange(int id, Object o, int f) { return false; }
                @Override public boolean setVariable(int id, Object value) { return false; }
            });
        }
    }

    private void show(Fragment dialog) {
        // commitNow adds the dialog at once, so onCreateView has run and keypad is set when show
        // returns.
        page.getSupportFragmentManager().beginTransaction().add(dialog, "pin").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(SoftDigitalInputView keypad, String pin) {
        // Expects the keypad's first child to hold rows of Buttons. For each digit, every button
        // whose label equals that digit is clicked.
        LinearLayout rows = (LinearLayout) keypad.getChildAt(0);
        for (char digit : pin.toCharArray()) {
            for (int r = 0; r < rows.getChildCount(); r++) {
                LinearLayout row = (LinearLayout) rows.getChildAt(r);
                for (int c = 0; c < row.getChildCount(); c++) {
                    Button button = (Button) row.getChildAt(c);
                    if (button.getText().toString().equals(String.valueOf(digit))) button.performClick();
                }
            }
        }
        // One idle after the whole PIN runs posted work, such as toasts and the switch to the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        // Null when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void changeAsksTheOldPinThenStoresTheConfirmedNewOne() throws Exception {
        PlainChangeDialog dialog = new PlainChangeDialog();
        show(dialog);

        // The dialog asks for the old PIN, then the new one, then the confirmation. A wrong old
        // PIN shows wrong_old_pwd and does not advance.
        type(dialog.keypad, "1111");
        assertEquals(page.getString(R.string.wrong_old_pwd), toast());
        type(dialog.keypad, "0000");   // the default PIN
        type(dialog.keypad, "2468");
        type(dialog.keypad, "1357");   // the confirmation differs: nothing is stored
        assertEquals(page.getString(R.string.pwd_mismatch), toast());
        // A mismatch leaves the stored PIN at its default.
        assertEquals("0000", settings.getString(SettingKeys.ParentalOptionsPin));
        // Entering the same PIN as the new one completes the change: set_pwd_ok is shown, the PIN
        // is stored and the dialog is removed.
        type(dialog.keypad, "2468");
        assertEquals(page.getString(R.string.set_pwd_ok), toast());
        assertEquals("2468", settings.getString(SettingKeys.ParentalOptionsPin));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void verifyRefusesAWrongPinAndLetsTheStoredOneThrough() throws Exception {
        // Seeds the PIN the dialog compares against, before the dialog is shown.
        settings.putString(SettingKeys.ParentalOptionsPin, "4321");
        // A one-element array lets the lambda set a flag it has captured.
        boolean[] passed = {false};
        PlainVerifyDialog dialog = new PlainVerifyDialog();
        dialog.setSuccessCallback(() -> passed[0] = true);
        show(dialog);

        type(dialog.keypad, "0000");
        assertFalse(passed[0]);
        assertEquals(page.getString(R.string.pwd_mismatch), toast());
        // A wrong PIN keeps the dialog open for another try. The right one calls the success
        // callback and dismisses the dialog.
        assertTrue(dialog.isAdded());
        type(dialog.keypad, "4321");
        assertTrue(passed[0]);
        assertFalse(dialog.isAdded());
    }
}
