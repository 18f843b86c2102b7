/*
 * Data-binding base for an item view with title and subtitle TextViews, a poster image, a
 * NumberProgressBar and a protected IptvViewModel for subclasses. It has no inflate or setter, so
 * instances come only from subclasses that call the protected constructor.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

public abstract class IptvItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final AppCompatImageView posterImage;
    public final TextView subtitleText;
    public final NumberProgressBar progressBar;
    protected IptvViewModel viewModel;

    protected IptvItemBinding(Object obj, View view, int i, TextView textView1, AppCompatImageView appCompatImageView1, TextView textView2, NumberProgressBar numberProgressBar) {
        super(obj, view, i);
        this.titleText = textView1;
        this.posterImage = appCompatImageView1;
        this.subtitleText = textView2;
        this.progressBar = numberProgressBar;
    }

    public static int getStableId() {
        return 290945914;
    }

}
