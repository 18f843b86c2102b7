/*
 * Exposes one FrameLayout container of an ad-player layout and a view model slot set through the
 * abstract setViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModel;

public abstract class VodAdPlayerBinding extends ViewDataBinding {
    public final FrameLayout container;

    protected VodAdPlayerViewModel viewModel;

    protected VodAdPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(VodAdPlayerViewModel viewModel);

    /**
     * Inflates with no parent, so the result has no parent layout parameters and is never
     * attached; the caller must add getRoot() to a container itself.
     */
    public static VodAdPlayerBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VodAdPlayerBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // The null parent and false attach flag are fixed here, matching the single-argument
        // inflate.
        return (VodAdPlayerBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(VodAdPlayerBinding.class, 75095334), null, false, component);
    }

    public static int getLayoutHash() {
        return -1317544293;
    }
}
