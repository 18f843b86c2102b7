/*
 * Binds a player screen's blur view and recycler lists, plus a VodPlayerViewModel variable that
 * subclasses take in through the abstract setViewModel. Inflation follows a two-step path: the
 * three-argument inflate adds the default binding component, and the deprecated four-argument form
 * looks up the layout id through DataBinderLayoutIdLoader and casts the binding returned by
 * ViewDataBinding.inflateInternal.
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

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;

import eightbitlab.com.blurview.BlurView;

@SuppressWarnings("unchecked")
public abstract class VodPlayerBinding extends ViewDataBinding {

    // views
    @NonNull public final BlurView blurView;
    @NonNull public final UIRecyclerView recyclerView;
    /**
     * Marked nullable, unlike the other views here, so callers must null-check it before use.
     */
    @Nullable public final UIRecyclerView secondRecyclerView;
    // variables
    protected VodPlayerViewModel viewModel;

    protected VodPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BlurView blurView, UIRecyclerView recyclerView, UIRecyclerView secondRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }
    public abstract void setViewModel(@Nullable VodPlayerViewModel viewModel);

    public static int getBindingVersion() {
        return -1498208081;
    }
    @Nullable
    public static VodPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static VodPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on inflateInternal returning a binding of this type for the resolved
        // layout; the method itself is annotated as nullable.
        return (VodPlayerBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(VodPlayerBinding.class, -105568444)
            , root, attachToRoot, bindingComponent);
    }

}
