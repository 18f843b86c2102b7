/*
 * Holds a divider row, which shows no data and takes no click or focus handling.
 */
package com.belmetra.longanone.sidebar.item;

import android.view.View;

import com.belmetra.lib.ui.recyclerview.ItemClickListener;
import com.belmetra.lib.ui.recyclerview.ItemFocusListener;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;

public class DividerViewHolder extends ItemViewHolder<SidebarItem> {
    public DividerViewHolder(View itemImageView) {
        super(itemImageView);
    }

    /**
     * The empty body drops the listener instead of storing or attaching it, so this holder gives
     * divider rows no click handler; the focus override below does the same.
     */
    @Override
    public void setClickListener(ItemClickListener<SidebarItem, ItemViewHolder<SidebarItem>> clickListener) {

    }

    @Override
    public void setFocusChangeListener(ItemFocusListener<SidebarItem, ItemViewHolder<SidebarItem>> focusChangeListener) {

    }
}
