/*
 * Holds an option list layout's BlurView and UIRecyclerView and inflates that layout. The short
 * inflate supplies DataBindingUtil's default component. The long inflate gets the layout id from
 * DataBinderLayoutIdLoader, calls ViewDataBinding.inflateInternal and casts the result.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class OptionListBinding4 extends ViewDataBinding {

    @NonNull
    public final eightbitlab.com.blurview.BlurView blurView;
    @NonNull
    public final com.belmetra.lib.ui.recyclerview.UIRecyclerView recyclerView;
    /**
     * A subclass finds both views in the inflated layout and passes them here. Both fields are
     * final, so a binding always refers to the views it was built with.
     */
    protected OptionListBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , eightbitlab.com.blurview.BlurView blurView
        , com.belmetra.lib.ui.recyclerview.UIRecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static OptionListBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OptionListBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (OptionListBinding4)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(OptionListBinding4.class,1229693029), root, attachToRoot, component);
    }
    /**
     * Returns a fixed constant that identifies the layout.
     */
    public static int getLayoutHash() {
        return -162946359;
    }
}
