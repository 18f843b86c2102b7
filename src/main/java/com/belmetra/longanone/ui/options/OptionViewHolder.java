/*
 * Row holder that looks up the label TextView once and, on bind, shows the item's text label, or
 * its label resource when the text is null.
 */
package com.belmetra.longanone.ui.options;

import android.view.View;
import android.widget.TextView;

import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

public class OptionViewHolder<T> extends ItemViewHolder<OptionItem<T>> {
    protected final TextView labelView;

    public OptionViewHolder(View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.option_item);
    }

    @Override
    public void bind(OptionItem<T> item) {
        super.bind(item);
        if (item.getLabel() == null) {
            labelView.setText(item.getLabelRes());
        } else {
            labelView.setText(item.getLabel());
        }
    }
}
