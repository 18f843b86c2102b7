/*
 * Lists VodSeason items in the same vod_option_list_dialog_item rows used for episode options,
 * each bound by VodSeasonHolder. It starts with an empty list and ignores the item type.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;

public class VodSeasonAdapter extends InflatingListAdapter<VodSeason> {

    public VodSeasonAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected ItemViewHolder<VodSeason> createViewHolder(View itemView, int itemType) {
        return new VodSeasonHolder(itemView);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.vod_option_list_dialog_item;
    }
}
