/*
 * Lists VodEpisode items as text options in vod_option_list_dialog_item rows, each bound by
 * VodEpisodeOptionHolder. It starts empty, ignores the item type, and shares its row layout with
 * VodSeasonAdapter.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;

public class VodEpisodeOptionAdapter extends InflatingListAdapter<VodEpisode> {

    public VodEpisodeOptionAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected ItemViewHolder<VodEpisode> createViewHolder(View itemView, int itemType) {
        return new VodEpisodeOptionHolder(itemView);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.vod_option_list_dialog_item;
    }
}
