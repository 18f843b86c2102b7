/*
 * Shows AccountOptionItem rows through the shared InflatingListAdapter. Every row inflates the one
 * account_option_item layout whatever the view type. bind then copies the item's two icon
 * resources and two texts into that layout. The list starts empty.
 */
package com.belmetra.longanone.ui.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;

/**
 * The account form's extra rows (User ID): icon, title, value and a trailing icon.
 */
public class AccountOptionAdapter extends InflatingListAdapter<AccountOptionItem> {

    public AccountOptionAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.account_option_item;
    }

    @Override
    protected ItemViewHolder<AccountOptionItem> createViewHolder(View view, int viewType) {
        return new ItemViewHolder<AccountOptionItem>(view) {
            @Override
            public void bind(AccountOptionItem item) {
                // The base ItemViewHolder gets the item before this override sets the four views,
                // which are looked up again on every bind.
                super.bind(item);
                ((ImageView) itemView.findViewById(R.id.option_icon)).setImageResource(item.getMainIconRes());
                ((TextView) itemView.findViewById(R.id.option_title)).setText(item.getTitle());
                ((TextView) itemView.findViewById(R.id.option_value)).setText(item.getValue());
                ((ImageView) itemView.findViewById(R.id.option_extra_icon)).setImageResource(item.getExtraIcon1Res());
            }
        };
    }
}
