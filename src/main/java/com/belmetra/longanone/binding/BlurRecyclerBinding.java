/*
 * Typed handle for a layout holding a BlurView and a UIRecyclerView, both final fields set once in
 * the constructor. No view model variable is declared, so callers inflate it and work with the two
 * views directly. inflate resolves the layout id through DataBinderLayoutIdLoader and lets
 * ViewDataBinding build the concrete subclass.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;

import eightbitlab.com.blurview.BlurView;

public abstract class BlurRecyclerBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final UIRecyclerView recyclerView;
    protected BlurRecyclerBinding(Object component, View root, int index, BlurView blurView, UIRecyclerView recyclerView) {
        super(component, root, index);
        this.blurView = blurView;
        this.recyclerView = recyclerView;
    }

    /**
     * arg3 is passed on as the attach-to-parent flag, and DataBindingUtil's default component is
     * used.
     */
    public static BlurRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean arg3) {
        return BlurRecyclerBinding.inflateInternal(inflater, parent, arg3, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlurRecyclerBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean arg3, Object component) {
        return (BlurRecyclerBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(BlurRecyclerBinding.class, -687786053), parent, arg3, component);
    }

    public static int getLayoutHash() {
        return 2080425633;
    }
}
