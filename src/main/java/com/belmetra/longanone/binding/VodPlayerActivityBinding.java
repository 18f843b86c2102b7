/*
 * Declares the VOD player screen's single container frame and inflates its layout as a data
 * binding. A subclass maps the frame and implements setViewModel, which receives a
 * VodPlayerViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;

/**
 * Abstract binding for a layout with one container frame and a VodPlayerViewModel.
 */
public abstract class VodPlayerActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    protected VodPlayerViewModel viewModel;

    protected VodPlayerActivityBinding(Object obj, View view, int i, FrameLayout frameLayout1) {
        super(obj, view, i);
        this.container = frameLayout1;
    }

    /**
     * Returns a fixed constant; inflate does not use it.
     */
    public static int getStableId() {
        return -1745320962;
    }

    /**
     * Inflated with no parent and not attached. The caller must add the root to its container.
     */
    public static VodPlayerActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflateInternal(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VodPlayerActivityBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // This calls the library's five-argument method. The two-argument overload here only adds
        // the layout id lookup and the cast.
        return (VodPlayerActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(VodPlayerActivityBinding.class, -352681319), null, false, obj);
    }

    public abstract void setViewModel(@Nullable VodPlayerViewModel vodPlayerViewModel);
}
