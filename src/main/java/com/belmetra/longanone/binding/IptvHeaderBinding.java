/*
 * Abstract data binding that holds three TextViews and an AppCompatImageView from a header layout,
 * plus a protected IptvViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

public abstract class IptvHeaderBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView footerText;
    public final TextView subtitleText;
    public final AppCompatImageView iconImage;
    protected IptvViewModel viewModel;
    /**
     * Views arrive in the order title, footer, icon, subtitle, which differs from the field order,
     * so callers must pass them in that order.
     */
    protected IptvHeaderBinding(Object CIptvViewModel, View root, int layoutId, TextView titleText, TextView footerText, AppCompatImageView iconImage, TextView subtitleText) {
        super(CIptvViewModel, root, layoutId);
        this.titleText = titleText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    public static int getLayoutId() {
        return 249819884;
    }
}
