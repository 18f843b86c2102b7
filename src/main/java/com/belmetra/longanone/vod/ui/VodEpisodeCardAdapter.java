/*
 * Shows VodEpisode items as cards in the same vod_card_item layout used for Vod cards, each bound
 * by VodEpisodeCardHolder. It holds one image base URL and one Glide option set, and every holder
 * it creates shares both.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;

public class VodEpisodeCardAdapter extends InflatingListAdapter<VodEpisode> {
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    private final String imageBaseUrl;

    public VodEpisodeCardAdapter(String imageBaseUrl) {
        super(new ArrayList<>());
        this.imageBaseUrl = imageBaseUrl;
        // The placeholder fills each card while its image loads.
        this.requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.video_big_item_bg);
    }

    @Override
    protected ItemViewHolder<VodEpisode> createViewHolder(View itemView, int itemType) {
        return new VodEpisodeCardHolder(itemView, imageBaseUrl, requestOptions);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.vod_card_item;
    }
}
