/*
 * Base of the one-line list adapters. It inflates the same row layout for every item and fills its
 * single TextView with the text the subclass returns from getText. Subclasses only supply the text
 * and the initial list.
 */
package com.belmetra.longanone.ui.list.adapter;

import android.view.View;
import android.widget.TextView;

import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one-line focusable rows; subclasses give each item's text.
 */
public abstract class TextItemAdapter<T> extends InflatingListAdapter<T> {

    public TextItemAdapter(List<T> items) {
        // Null is replaced by a new ArrayList, so subclasses that pass null start with an empty,
        // mutable list.
        super(items == null ? new ArrayList<>() : items);
    }

    /**
     * Called on every bind with the row view, so resources can be resolved through its context.
     */
    protected abstract CharSequence getText(View view, T item);

    @Override
    protected ItemViewHolder<T> createViewHolder(View view, int viewType) {
        return new ItemViewHolder<T>(view) {
            @Override
            public void bind(T obj) {
                // The base bind runs first, so the holder's own state is updated before the text
                // is set.
                super.bind(obj);
                ((TextView) itemView.findViewById(R.id.live_item_text)).setText(getText(itemView, obj));
            }
        };
    }

    @Override
    protected int getLayoutRes(int viewType) {
        // Every view type gets the same layout, and viewType is ignored.
        return R.layout.live_list_item;
    }
}
