/*
 * Base for a channel row binding. It holds the four views that a subclass takes from the inflated
 * layout (an icon, a logo, a favourite icon and a number progress bar) and the nullable TvChannel
 * that the subclass writes into them.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChannelItemBinding extends ViewDataBinding {

    // variables
    @androidx.annotation.Nullable
    protected com.belmetra.lib.commons.cherry.api.entiy.TvChannel channel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView logoView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView favIcon;
    @NonNull
    public final com.daimajia.numberprogressbar.NumberProgressBar progressBar;
    /**
     * The view arguments are stored in final fields, so a binding always refers to the views it
     * was built with.
     */
    protected ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatImageView logoView
        , androidx.appcompat.widget.AppCompatImageView favIcon
        , com.daimajia.numberprogressbar.NumberProgressBar progressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.logoView = logoView;
        this.favIcon = favIcon;
        this.progressBar = progressBar;
    }
    /**
     * Returns a fixed constant for this layout; nothing here computes it.
     */
    public static int getLayoutHash() {
        return -730205539;
    }
}
