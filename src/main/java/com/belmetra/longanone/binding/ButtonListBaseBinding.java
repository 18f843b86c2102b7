/*
 * Base binding for a layout with an optional Button and a UIRecyclerView, plus static inflate
 * helpers. The three-argument inflate forwards to the four-argument one with DataBindingUtil's
 * default component. That overload passes the layout id from DataBinderLayoutIdLoader to
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonListBaseBinding extends ViewDataBinding {
    /**
     * May be null, so callers must check it before using it; the list field is declared non-null.
     */
    @androidx.annotation.Nullable
    public final android.widget.Button button;
    @androidx.annotation.NonNull
    public final com.belmetra.lib.ui.recyclerview.UIRecyclerView recyclerView;

    protected ButtonListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button, com.belmetra.lib.ui.recyclerview.UIRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.recyclerView = recyclerView;
    }
    public static com.belmetra.longanone.binding.ButtonListBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.belmetra.longanone.binding.ButtonListBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
        @androidx.annotation.Nullable Object component) {
        // The cast only succeeds if the layout id maps to a binding class extending
        // ButtonListBaseBinding.
        return (ButtonListBaseBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(ButtonListBaseBinding.class, 955667044), root, attachToRoot, component);
    }

    public static int layoutHash() {
        return -436972364;
    }
}
