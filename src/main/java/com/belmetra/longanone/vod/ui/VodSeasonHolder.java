/*
 * Binds a season option row by writing the VodSeason name into its option_item text view, the same
 * way the episode option holder does for episodes.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

public class VodSeasonHolder extends ItemViewHolder<VodSeason> {
    protected final TextView optionView;

    public VodSeasonHolder(View v) {
        super(v);
        optionView = v.findViewById(R.id.option_item);
    }

    @Override
    public void bind(VodSeason option) {
        super.bind(option);
        optionView.setText(option.name);
    }
}
