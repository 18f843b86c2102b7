/*
 * Binds one Vod to a card. It loads the item image with the Glide options passed in and sets the
 * title. It also shows a favourite icon and a progress bar when they apply, and mirrors the card's
 * selected state onto the title.
 */
package com.belmetra.longanone.vod.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.webapi.R;
import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.common.ImageLoader;

public class VodCardHolder extends ItemViewHolder<Vod> {
    private final ProgressBar progressBar;
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    private final TextView titleView;
    private final ImageView imageView;
    private final ImageView favIcon;

    @SuppressLint("CheckResult")
    public VodCardHolder(View v, com.bumptech.glide.request.RequestOptions requestOptions) {
        super(v);
        // Title and image ids come from the webapi library's R, while fav and progress_bar come
        // from the app's own R, so the card layout must define all four.
        titleView = v.findViewById(R.id.title);
        imageView = v.findViewById(R.id.image);
        favIcon = v.findViewById(com.belmetra.longanone.xtream_pure.R.id.fav);
        progressBar = v.findViewById(com.belmetra.longanone.xtream_pure.R.id.progress_bar);
        this.requestOptions = requestOptions;
    }

    @Override
    public void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
        // Mirrors selection onto the title view, so any state-dependent drawing of the title
        // follows the card.
        titleView.setSelected(selected);
    }

    @Override
    public void bind(Vod vod) {
        super.bind(vod);
        Context context = imageView.getContext();

        ImageLoader.load(context, vod.image)
                .apply(requestOptions)
                .into(imageView);

        titleView.setText(vod.name);
        favIcon.setVisibility(vod.isFav ? View.VISIBLE : View.GONE);

        int process = vod.process;
        // Both branches set progress and visibility because holders are reused. For example, a
        // process of 35 shows the bar at 35, while 0 or below resets it and hides it.
        if (process > 0) {
            progressBar.setProgress(process);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }
}
