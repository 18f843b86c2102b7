/*
 * Binds a category row by writing the VodCategory name into its title view. The title id comes
 * from the webapi library's R, so the row layout must provide it.
 */
package com.belmetra.longanone.vod.ui;

import android.view.View;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.webapi.R;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;

public class VodCategoryHolder extends ItemViewHolder<VodCategory> {
    private final TextView titleView;

    public VodCategoryHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.title);
    }

    @Override
    public void bind(VodCategory vodCategory) {
        super.bind(vodCategory);
        titleView.setText(vodCategory.name);
    }
}
