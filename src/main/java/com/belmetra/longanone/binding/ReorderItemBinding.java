/*
 * Binds one row of a reorderable category list: the row's TextView shows the item's name, and the
 * root's activated state follows whether the item is selected. Callers inflate a row, then pass
 * the ReorderItem through setVariable, which requests a rebind.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.category.ReorderItem;
import com.belmetra.longanone.xtream_pure.R;

/**
 * One row of the category editor: the name, activated when the row is selected (shown). Variable 1 is
 * the ReorderItem.
 */
public class ReorderItemBinding extends ViewDataBinding {
    public final TextView nameText;
    @Nullable
    protected ReorderItem item;

    protected ReorderItemBinding(View root) {
        // Passes a null component and zero local fields, since nothing is observed; the name view
        // is looked up once by id.
        super(null, root, 0);
        nameText = root.findViewById(R.id.live_item_text);
    }

    public static ReorderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ReorderItemBinding(inflater.inflate(R.layout.live_list_item, parent, attachToParent));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 1) {
            return false;
        }
        // A value of another type throws ClassCastException; null is accepted and makes
        // executeBindings return without touching the views.
        item = (ReorderItem) variable;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        if (item == null) {
            return;
        }
        nameText.setText(item.getName());
        getRoot().setActivated(item.isSelected());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
