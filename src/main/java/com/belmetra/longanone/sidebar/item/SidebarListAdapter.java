/*
 * Adapts the sidebar list to two row kinds, regular entries and dividers. For each position it
 * derives a view type, and that type picks both the layout and the view holder class.
 */
package com.belmetra.longanone.sidebar.item;

import android.view.View;

import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;

public class SidebarListAdapter extends InflatingListAdapter<SidebarItem> {
    private final int itemViewType = 1;
    private final int dividerViewType = 2;

    public SidebarListAdapter(List<SidebarItem> items) {
        super(items);
    }

    @Override
    protected ItemViewHolder<SidebarItem> createViewHolder(View v, int viewType) {
        if (viewType == dividerViewType) {
            return new DividerViewHolder(v);
        } else {
            return new SidebarItemViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        SidebarItem item = items.get(position);
        // A title id of -1 marks the divider, so Divider maps to type 2 and every other entry maps
        // to type 1.
        if (item.getTitleRes() == -1) {
            return dividerViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    protected int getLayoutRes(int viewType) {
        switch (viewType) {
            case dividerViewType:
                return R.layout.divider;
            case itemViewType:
                return R.layout.sidebar_list_item;
        }
        // This is reached only for a view type other than 1 or 2, which getItemViewType never
        // returns.
        return -1;
    }
}
