/*
 * Feeds a list of Vod items into the shared inflating adapter, inflating vod_card_item for every
 * row whatever the item type. It starts with an empty list and hands the same Glide request
 * options to every VodCardHolder it creates.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;

public class VodCardAdapter extends InflatingListAdapter<Vod> {
    private final com.bumptech.glide.request.RequestOptions requestOptions;


    public VodCardAdapter(com.bumptech.glide.request.RequestOptions requestOptions) {
        super(new ArrayList<>());
        this.requestOptions = requestOptions;
    }

    @Override
    protected ItemViewHolder<Vod> createViewHolder(View itemView, int itemType) {
        return new VodCardHolder(itemView, requestOptions);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.vod_card_item;
    }
}
