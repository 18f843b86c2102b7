/*
 * Draws one regular sidebar row, filling its title text and its icon from the SidebarItem's
 * resource ids.
 */
package com.belmetra.longanone.sidebar.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetra.lib.commons.webapi.R;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;

public class SidebarItemViewHolder extends ItemViewHolder<SidebarItem> {
    private final TextView titleView;
    private final ImageView iconView;

    public SidebarItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
    }

    @Override
    public void bind(SidebarItem model) {
        super.bind(model);
        Context context = itemView.getContext();
        // getString throws for the divider's -1 id, so this holder must only receive entries with
        // a real title; the adapter routes Divider to DividerViewHolder.
        String title = context.getString(model.getTitleRes());
        titleView.setText(title);
        // Only a positive id counts as an icon. Otherwise the image is set to null, so the row
        // does not keep an icon from an earlier bind.
        if (model.getIconRes() > 0) {
            iconView.setImageResource(model.getIconRes());
        } else {
            iconView.setImageDrawable(null);
        }
    }
}
