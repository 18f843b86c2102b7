/*
 * Lists OptionItem values in one-line rows, starting from an empty list. A selected item gets a
 * check mark before its label.
 */
package com.belmetra.longanone.ui.list.adapter;

import android.view.View;

import com.belmetra.longanone.ui.options.OptionItem;

/**
 * The values of a channel menu item; the selected one is marked.
 */
public class OptionItemAdapter extends TextItemAdapter<OptionItem<Object>> {
    public OptionItemAdapter() {
        // A null list becomes an empty, mutable list in TextItemAdapter.
        super(null);
    }

    @Override
    protected CharSequence getText(View view, OptionItem<Object> item) {
        // A literal label wins. The resource id is used only when getLabel returns null.
        String label = item.getLabel() != null ? item.getLabel() : view.getContext().getString(item.getLabelRes());
        // For example, a selected "Auto" is shown as "✓ Auto".
        return item.isSelected() ? "\u2713 " + label : label;
    }
}
