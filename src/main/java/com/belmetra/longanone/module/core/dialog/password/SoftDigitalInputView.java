/*
 * A numeric keypad view that inflates soft_input_layout into itself. On each attach to a window it
 * gathers the buttons found in its row layouts, labels them from the fixed key set and routes
 * their clicks to one TextInputListener. Every click passes the button's label (a digit, DEL or
 * CE) as the text. The is*Key helpers and isNumeric classify such labels by exact string.
 */
package com.belmetra.longanone.module.core.dialog.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

public class SoftDigitalInputView extends FrameLayout implements View.OnClickListener {

    /**
     * Labels are assigned in button order, row by row from left to right, so twelve buttons read 1
     * to 9, 0, DEL and CE.
     */
    private static final String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "DEL", "CE"};
    private final ViewGroup container;
    private final List<Button> buttons;
    private TextInputListener inputListener;

    public SoftDigitalInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftDigitalInputView(final Context context, AttributeSet attrs,
                                final int defStyle)
    {
        super(context, attrs, defStyle);

        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.soft_input_layout, this).findViewById(R.id.main_container);
        buttons = new ArrayList<>();
    }

    public boolean isClearKey(String key){
        return "CE".equals(key);
    }

    public boolean isDeleteKey(String key){
        return "DEL".equals(key);
    }

    public boolean isOkKey(String key){
        return "OK".equals(key);
    }

    /**
     * Integer.valueOf accepts an optional sign, so "-5" counts as numeric; "DEL" or null throws,
     * prints the stack trace and returns false.
     */
    public boolean isNumeric(String str) {
        try {
            Integer.valueOf(str);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Collects the buttons of all rows, labels them and listens for their clicks.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        int mainCount = container.getChildCount();
        // Attach can happen more than once; clearing first prevents duplicate entries, which would
        // also push the count past twelve and stop labelling.
        buttons.clear();

        for (int i = 0; i < mainCount; i++) {
            // Only Buttons that are direct children of a LinearLayout child are collected; other
            // views at either level are skipped.
            if (container.getChildAt(i) instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) container.getChildAt(i);
                int rowCount = row.getChildCount();
                for (int j = 0; j < rowCount; j++) {
                    if (row.getChildAt(j) instanceof Button) {
                        Button button = (Button) row.getChildAt(j);
                        buttons.add(button);
                    }
                }
            }

        }

        for (int i = 0; i < buttons.size(); i++) {
            // All or nothing: with more than twelve buttons none is labelled, yet each still gets
            // the click listener; with ten buttons, the first ten get 1 to 9 and 0.
            if (buttons.size() <= keys.length) {
                buttons.get(i).setText(keys[i]);
            }
            buttons.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (inputListener != null) {
            Button keyButton = (Button) v;
            // The label set above is the text handed on, so DEL and CE arrive as those exact
            // strings.
            String ch = (String) keyButton.getText();

            TextInputListener listener = inputListener;
            if (listener != null) {
                listener.onTextInput(ch);
            }
        }
    }

    public void setOnTextInputListener(TextInputListener listener) {
        this.inputListener = listener;
    }

    // The call back interface for the whole view
    public interface TextInputListener {
        // Called when the user presses a key
        void onTextInput(String text);
    }
}
