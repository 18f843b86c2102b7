/*
 * Binds an option row by writing the episode name into its option_item text view. The view is
 * protected, so subclasses can reach it when they extend bind.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

public class VodEpisodeOptionHolder extends ItemViewHolder<VodEpisode> {
    protected final TextView optionView;

    public VodEpisodeOptionHolder(View v) {
        super(v);
        optionView = v.findViewById(R.id.option_item);
    }

    @Override
    public void bind(VodEpisode option) {
        super.bind(option);
        optionView.setText(option.name);
    }
}
