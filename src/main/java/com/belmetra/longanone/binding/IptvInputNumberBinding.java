/*
 * Binds a number-input layout that exposes no child views of its own, only the root kept by
 * ViewDataBinding, plus a view model slot. inflate supplies the default binding component and
 * delegates to inflateWithComponent, which inflates the layout resolved for this class and casts
 * the result.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.iptv.viewmodel.IptvInputNumberViewModel;

public abstract class IptvInputNumberBinding extends ViewDataBinding {
    /**
     * Starts as null; this class never assigns it.
     */
    protected IptvInputNumberViewModel viewModel;

    protected IptvInputNumberBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract, so storing the view model and refreshing views depends on the concrete subclass.
     */
    public abstract void setViewModel(IptvInputNumberViewModel viewModel);

    public static IptvInputNumberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IptvInputNumberBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        return (IptvInputNumberBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(IptvInputNumberBinding.class, 342238998), root, attachToRoot, component);
    }

    public static int getLayoutHash() {
        return -1050400448;
    }
}
