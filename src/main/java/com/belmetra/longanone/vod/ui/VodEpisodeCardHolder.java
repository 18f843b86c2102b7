/*
 * Binds one VodEpisode to a card that reuses the Vod card layout. The favourite icon is hidden
 * once at construction, and every card loads the single image URL passed in. The title and watch
 * progress come from the episode itself.
 */
package com.belmetra.longanone.vod.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.webapi.R;
import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.common.ImageLoader;

public class VodEpisodeCardHolder extends ItemViewHolder<VodEpisode> {
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final ImageView imageView;
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    private final String imageBaseUrl;

    @SuppressLint("CheckResult")
    public VodEpisodeCardHolder(View v, String imageBaseUrl, com.bumptech.glide.request.RequestOptions requestOptions) {
        super(v);
        titleView = v.findViewById(R.id.title);
        imageView = v.findViewById(R.id.image);
        // Kept only as a local, because bind never touches the icon again after it is hidden here.
        ImageView favIcon = v.findViewById(com.belmetra.longanone.xtream_pure.R.id.fav);
        favIcon.setVisibility(View.GONE);
        progressBar = v.findViewById(com.belmetra.longanone.xtream_pure.R.id.progress_bar);
        this.imageBaseUrl = imageBaseUrl;
        this.requestOptions = requestOptions;
    }

    @Override
    public void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
        titleView.setSelected(selected);
    }

    @Override
    public void bind(VodEpisode vodEpisode) {
        super.bind(vodEpisode);
        Context context = imageView.getContext();

        // Loads imageBaseUrl itself for every episode, so all cards from one adapter show the same
        // picture.
        ImageLoader.load(context, imageBaseUrl)
                .apply(requestOptions)
                .into(imageView);
        titleView.setText(vodEpisode.name);

        int process = vodEpisode.process;
        // Both branches set progress and visibility because the holder is recycled. For example, a
        // process of 60 shows the bar at 60, while 0 or below resets it and hides it.
        if (process > 0) {
            progressBar.setProgress(process);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }
}
