/*
 * List adapter for option items: for every view type it inflates the same option row layout and
 * wraps the row in an OptionViewHolder, which binds the label.
 */
package com.belmetra.longanone.ui.options;

import android.view.View;

import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;

public class OptionAdapter<T> extends InflatingListAdapter<OptionItem<T>> {
    public OptionAdapter(List<OptionItem<T>> items) {
        super(items);
    }

    @Override
    protected ItemViewHolder<OptionItem<T>> createViewHolder(View itemView, int ViewType) {
        return new OptionViewHolder<>(itemView);
    }

    @Override
    protected int getLayoutRes(int ViewType) {
        return R.layout.option_list_dialog_item;
    }
}
