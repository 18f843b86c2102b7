/*
 * Row of video cards built from Vod entries, used on its own for the favorites and history rows
 * and as each category row inside VodGroupRow.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.vod.model.VodMovie;
import com.belmetra.longanone.vod.presenter.CardPresenter;

import java.util.List;

public class VodRow extends ItemRow<Vod, VodMovie> {
    /**
     * Set by VodGroupRow.setVodsForRow after real data arrives. Until then, each update first
     * calls rootAdapter.clear().
     */
    protected boolean loaded = false;
    public VodRow(Context context, ArrayObjectAdapter rowsAdapter, ISettings settings) {
        super(context, rowsAdapter, new CardPresenter(), settings);
    }

    @Override
    public void updateAdapter(List<VodMovie> items) {
        // Until loaded, the row is emptied first, so placeholder cards are removed outright
        // instead of being diffed against the new items.
        if (!loaded) rootAdapter.clear();
        super.updateAdapter(items);
    }

    @Override
    protected VodMovie createItem(Vod item) {
        return VodMovie.fromVod(item);
    }

    /**
     * Adds an empty titled row whose header id equals the row id; its cards arrive later through
     * setItems.
     */
    public void addSectionRow(long rowId, String name) {
        addRow(rowId, name);
    }
}
