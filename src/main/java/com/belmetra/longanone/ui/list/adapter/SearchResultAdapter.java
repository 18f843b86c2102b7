/*
 * Shows found TvChannel entries in one-line rows, starting from an empty list.
 */
package com.belmetra.longanone.ui.list.adapter;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;

/**
 * Channels found by the search.
 */
public class SearchResultAdapter extends TextItemAdapter<TvChannel> {
    public SearchResultAdapter() {
        super(null);
    }

    @Override
    protected CharSequence getText(View view, TvChannel item) {
        // Number and name joined by two spaces, for example "5  News". A null number or name
        // prints as "null".
        return item.number + "  " + item.name;
    }
}
