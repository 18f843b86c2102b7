/*
 * Lists the TvEpg programmes of a day, starting from an empty list. Each row shows the start and
 * stop times and the title.
 */
package com.belmetra.longanone.ui.list.adapter;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;

/**
 * The programmes of a channel's day.
 */
public class TvEpgAdapter extends TextItemAdapter<TvEpg> {
    public TvEpgAdapter() {
        super(null);
    }

    @Override
    protected CharSequence getText(View view, TvEpg item) {
        // For example, "20:00 - 21:00  News", with times formatted by TvEpg itself using the row's
        // context.
        return item.formatEpgStartTime(view.getContext()) + " - " + item.formatEpgStopTime(view.getContext()) + "  " + item.title;
    }
}
