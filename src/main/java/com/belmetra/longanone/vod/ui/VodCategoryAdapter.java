/*
 * Lists VodCategory items in vod_category_list_item rows, each bound by VodCategoryHolder,
 * starting from an empty list. The item type is ignored, so every row uses the same layout and
 * holder.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;

public class VodCategoryAdapter extends InflatingListAdapter<VodCategory> {

    public VodCategoryAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected ItemViewHolder<VodCategory> createViewHolder(View itemView, int itemType) {
        return new VodCategoryHolder(itemView);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.vod_category_list_item;
    }
}
