/*
 * Feeds a given list of ChannelMenuItem into the shared one-line row adapter. Each row's text
 * comes from the item's string resource.
 */
package com.belmetra.longanone.ui.list.adapter;

import android.view.View;

import com.belmetra.longanone.channelmenu.ChannelMenuItem;

import java.util.List;

/**
 * The items of the channel menu.
 */
public class ChannelMenuAdapter extends TextItemAdapter<ChannelMenuItem> {
    public ChannelMenuAdapter(List<ChannelMenuItem> items) {
        super(items);
    }

    @Override
    protected CharSequence getText(View view, ChannelMenuItem item) {
        // Resolves the resource through the row's own context on every bind.
        return view.getContext().getString(item.getTitleRes());
    }
}
