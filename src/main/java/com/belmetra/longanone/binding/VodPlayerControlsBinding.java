/*
 * Data-binding base for player controls: a nested StateLayoutBinding held as playerView, a player
 * FrameLayout, an overlay FrameLayout and a countdown TextView. It also keeps a protected
 * VodPlayerViewModel for subclasses. The three-argument inflate forwards with the default
 * component. The four-argument form resolves the layout through DataBinderLayoutIdLoader and casts
 * what ViewDataBinding.inflateInternal returns.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;

public abstract class VodPlayerControlsBinding extends ViewDataBinding {
    public final TextView countdownText;
    public final FrameLayout playerContainer;
    public final FrameLayout overlayContainer;
    public final StateLayoutBinding playerView;
    protected VodPlayerViewModel viewModel;
    /**
     * CStateLayoutBinding reaches the superclass as the binding component and layoutId as its
     * third argument, while the nested playerView binding is stored as given.
     */
    protected VodPlayerControlsBinding(Object CStateLayoutBinding, View root, int layoutId, StateLayoutBinding playerView, FrameLayout playerContainer, TextView countdownText, FrameLayout overlayContainer) {
        super(CStateLayoutBinding, root, layoutId);
        this.playerView = playerView;
        this.playerContainer = playerContainer;
        this.countdownText = countdownText;
        this.overlayContainer = overlayContainer;
    }
    public static VodPlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean playerView) {
        return inflate(inflater, root, playerView, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VodPlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean playerView, Object CStateLayoutBinding) {
        return (VodPlayerControlsBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(VodPlayerControlsBinding.class, 325172440), root, playerView, CStateLayoutBinding);
    }
    public static int getLayoutId() {
        return 1067467202;
    }
}
