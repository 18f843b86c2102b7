/*
 * Abstract binding for a row with one image and six text views (title, subtitle, time, price,
 * count and status). The constructor passes localFieldCount up and keeps each view in a public
 * final field. The protected callback field is never assigned in this class, so only subclasses
 * can set it.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.ui.account.adapter.AccountListAdapter;

public abstract class PlayerInfoBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView statusText;
    /**
     * Starts null; nothing here reads or writes it.
     */
    protected AccountListAdapter.AccountItem callback;

    protected PlayerInfoBinding(Object o, View view, int localFieldCount, AppCompatImageView imageView, TextView titleText, TextView subtitleText, TextView timeText, TextView priceText, TextView countText, TextView statusText) {
        super(o, view, localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.countText = countText;
        this.statusText = statusText;
    }

    public static int getLayoutId() {
        return -1874682476;
    }
}
