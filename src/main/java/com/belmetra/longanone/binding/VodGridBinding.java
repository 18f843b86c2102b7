/*
 * Abstract binding for a VOD grid layout with a frame container and a fragment container, plus a
 * protected VodGridViewModel field. The one-argument inflate passes the default binding component
 * to the deprecated two-argument form. That form resolves the layout id through
 * DataBinderLayoutIdLoader and inflates with no parent. Subclasses implement setViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel;

public abstract class VodGridBinding extends ViewDataBinding {

    public final FrameLayout gridContainer;
    public final FragmentContainerView fragmentContainer;
    /**
     * Stays null until a subclass's setViewModel assigns it.
     */
    protected VodGridViewModel viewModel;

    protected VodGridBinding(Object obj, View view, int localFieldCount, FrameLayout gridContainer, FragmentContainerView fragmentContainer) {
        super(obj, view, localFieldCount);
        this.gridContainer = gridContainer;
        this.fragmentContainer = fragmentContainer;
    }

    public static VodGridBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VodGridBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // A null parent and false mean the root is created detached, so the caller must add it to
        // a view hierarchy.
        return (VodGridBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(VodGridBinding.class, -307807157), null, false, obj);
    }

    public static int getLayoutId() {
        return -1700446796;
    }

    /**
     * Concrete subclasses decide how a new model is stored and when the views rebind.
     */
    public abstract void setViewModel(VodGridViewModel viewModel);
}
