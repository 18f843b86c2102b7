/*
 * Builds one Leanback ListRow with a NavHeader and its own item adapter, and appends it to a rows
 * adapter that the caller owns. The add* helpers all lead to addRowWithOptions, which calls
 * initRow and then adds the new row. The shorter forms pass a null node type and reuse the row id
 * as the header id. Subclasses read rowId, row and rootAdapter afterwards, so initRow must run
 * before any method that touches rootAdapter.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DiffCallback;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import com.belmetra.lib.commons.cherry.api.constants.SpecialIdentity;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.vod.model.Movie;
import com.belmetra.longanone.vod.model.NavHeader;

import java.util.List;

public abstract class BaseRow<T> {
    protected ArrayObjectAdapter rootAdapter;
    protected ListRow row;
    /**
     * Stays at the NoSet id until initRow records the real one.
     */
    protected long rowId = SpecialIdentity.NoSet.getId();
    protected final ArrayObjectAdapter rowsAdapter;
    protected final Presenter presenterSelector;
    protected final Context context;
    protected final ISettings settings;
    /**
     * Used by ItemRow.updateAdapter when it diffs new items into rootAdapter.
     */
    protected DiffCallback<Movie> diffCallback = new ItemDiffCallback();

    public BaseRow(Context context, ArrayObjectAdapter rowsAdapter, Presenter presenterSelector, ISettings settings) {
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.presenterSelector = presenterSelector;
        this.settings = settings;
    }

    /**
     * Each call replaces rootAdapter and row with new objects; a ListRow already placed in
     * rowsAdapter keeps pointing at its old adapter.
     */
    protected void initRow(long id, String name, List<T> items, NavHeader.NodeType nodeType, long headerId) {
        rowId = id;
        NavHeader header = new NavHeader(id, name);
        if (nodeType != null) {
            header.configure(true, nodeType);
        }
        header.setHeaderId(headerId);

        rootAdapter = new ArrayObjectAdapter(presenterSelector);
        // addRow reaches here with null; the loop runs only when ValueUtil.isListEmpty reports
        // false, and otherwise the row starts empty.
        if (!ValueUtil.isListEmpty(items)) {
            for (T item : items) {
                rootAdapter.add(item);
            }
        }
        row = new ListRow(id, header, rootAdapter);
    }

    public ListRow getRow() {
        return row;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected void addTitledRow(long rowId, int titleRes) {
        addRow(rowId, getString(titleRes));
    }

    protected void addTitledRowWithItems(long rowId, int titleRes, List<T> items) {
        addRowWithItems(rowId, getString(titleRes), items);
    }

    protected void addRow(long rowId, String name) {
        addRowWithItems(rowId, name, null);
    }

    protected void addRowWithItems(long rowId, String name, List<T> items) {
        // The row id doubles as the header id, and with no node type the header is left
        // unconfigured.
        addRowWithOptions(rowId, name, items, null, rowId);
    }

    protected void addRowWithOptions(long id, String name, List<T> items, NavHeader.NodeType nodeType, long headerId) {
        initRow(id, name, items, nodeType, headerId);
        rowsAdapter.add(row);
    }
}
