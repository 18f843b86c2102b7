/*
 * Reuses VodGroupRow's category grouping for series, changing only the title resource and the id
 * -6 used by the section header, the combined row and the child headers' header id.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.xtream_pure.R;

public class SeriesGroupRow extends VodGroupRow{
    public SeriesGroupRow(Context context, ArrayObjectAdapter rowsAdapter, ISettings settings) {
        super(context, rowsAdapter, settings);
    }

    @Override
    protected long getRowId() {
        return -6;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_series;
    }
}
