/*
 * Lists every ChangeStyle in declaration order, each row inflated from change_style_item_layout
 * and bound by a StyleViewHolder.
 */
package com.belmetra.longanone.ui.base.style;

import android.view.View;

import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.Arrays;

public class StyleAdapter extends InflatingListAdapter<ChangeStyle> {

    public StyleAdapter() {
        // One row per enum constant, so row positions match the order of ChangeStyle.values().
        super(Arrays.asList(ChangeStyle.values()));
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.change_style_item_layout;
    }

    @Override
    protected ItemViewHolder<ChangeStyle> createViewHolder(View view, int viewType) {
        return new StyleViewHolder(view);
    }

}
