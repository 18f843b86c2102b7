/*
 * Lists the TvEpgWeek days in one-line rows, each showing only the day's name, starting from an
 * empty list.
 */
package com.belmetra.longanone.ui.list.adapter;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;

/**
 * The days of the guide.
 */
public class TvEpgWeekAdapter extends TextItemAdapter<TvEpgWeek> {
    public TvEpgWeekAdapter() {
        super(null);
    }

    @Override
    protected CharSequence getText(View view, TvEpgWeek item) {
        return item.name;
    }
}
