/*
 * Base binding for a VOD search layout. It exposes a BlurView, a recycler view, a search text
 * field and left and right containers, and it holds a VodSearchViewModel that each concrete
 * subclass sets through the abstract setViewModel. The short inflate passes DataBindingUtil's
 * default component to the long one. The long one inflates the layout through
 * ViewDataBinding.inflateInternal with no parent.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel;

public abstract class VodSearchBinding extends ViewDataBinding {

    // variables
    protected VodSearchViewModel viewModel;
    @NonNull
    public final eightbitlab.com.blurview.BlurView blurView;
    @NonNull
    public final com.belmetra.lib.ui.recyclerview.UIRecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchEditText;
    @NonNull
    public final android.widget.FrameLayout leftContainer;
    @NonNull
    public final android.widget.FrameLayout rightContainer;
    protected VodSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , eightbitlab.com.blurview.BlurView blurView
        , com.belmetra.lib.ui.recyclerview.UIRecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatEditText searchEditText
        , android.widget.FrameLayout leftContainer
        , android.widget.FrameLayout rightContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }
    @NonNull
    public static VodSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VodSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is not attached anywhere
        // and receives no layout parameters from a parent. The caller must add the binding's root
        // view itself.
        return (VodSearchBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(VodSearchBinding.class,1117696820), null, false, component);
    }
    public static int getLayoutHash() {
        return -274942825;
    }

    /**
     * Each concrete subclass must supply this setter for the protected viewModel field.
     */
    public abstract void setViewModel(@Nullable VodSearchViewModel viewModel);
}
