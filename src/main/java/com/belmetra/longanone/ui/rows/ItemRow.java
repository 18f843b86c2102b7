/*
 * Row whose source items of one type are turned into Movie cards by the subclass's createItem and
 * pushed into rootAdapter through the shared diff callback.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.vod.model.Movie;

import java.util.List;
import java.util.stream.Collectors;

public abstract class ItemRow<T, V extends Movie> extends BaseRow<V> {
    /**
     * The unconverted list last passed to setItems.
     */
    protected List<T> items;

    public ItemRow(Context context, ArrayObjectAdapter rowsAdapter, Presenter presenterSelector, ISettings settings) {
        super(context, rowsAdapter, presenterSelector, settings);
    }

    public void setItems(List<T> newItems) {
        items = newItems;
        // Needs a non-null list and a rootAdapter already made by initRow.
        List<V> rowItems = newItems.stream().map(this::createItem).collect(Collectors.toList());
        updateAdapter(rowItems);
    }

    public void updateAdapter(List<V> items) {
        // Diffs against the current cards instead of rebuilding the adapter.
        rootAdapter.setItems(items, diffCallback);
    }

    protected abstract V createItem(T item);
}
