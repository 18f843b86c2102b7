/*
 * Declares the views of the IPTV EPG player screen, a logo image and a player container frame, and
 * inflates its layout as a data binding with no parent. The concrete subclass supplies the view
 * mapping and setViewModel. Callers inflate first, add the root to a container, then set the
 * IptvEpgPlayerViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel;

/**
 * Abstract binding that exposes the logo image and player container. The view model is stored only
 * through the subclass's setViewModel.
 */
public abstract class IptvEpgPlayerActivityBinding extends ViewDataBinding {

    public final AppCompatImageView logoImage;
    public final FrameLayout playerContainer;
    protected IptvEpgPlayerViewModel viewModel;

    /**
     * Both views are final, so they stay fixed for the lifetime of the binding.
     */
    protected IptvEpgPlayerActivityBinding(Object obj, View view, int localFieldCount, AppCompatImageView logoImage, FrameLayout playerContainer) {
        super(obj, view, localFieldCount);
        this.logoImage = logoImage;
        this.playerContainer = playerContainer;
    }

    /**
     * Uses the default binding component registered with DataBindingUtil.
     */
    public static IptvEpgPlayerActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IptvEpgPlayerActivityBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and attachToParent set to false, so the caller must add the root
        // view to a container itself.
        return (IptvEpgPlayerActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(IptvEpgPlayerActivityBinding.class, 14335273), null, false, obj);
    }

    /**
     * Returns a fixed constant; inflate does not call it and looks up the layout id on its own.
     */
    public static int getLayoutId() {
        return -1378304170;
    }

    /**
     * Implemented by the concrete binding, which owns the viewModel field.
     */
    public abstract void setViewModel(IptvEpgPlayerViewModel viewModel);
}
