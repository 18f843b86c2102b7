/*
 * Abstract binding for an option list shown inside a BlurView, exposing the blur container and its
 * recycler view. The static inflate pair builds it from the layout resource that the loader
 * resolves for this class.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;

import eightbitlab.com.blurview.BlurView;

public abstract class OptionListBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final UIRecyclerView optionList;

    protected OptionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BlurView blurView, UIRecyclerView optionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.optionList = optionList;
    }

    /**
     * Uses the default binding component, so callers need not supply one.
     */
    public static OptionListBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OptionListBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id is looked up at call time, and attachToRoot decides whether the inflated
        // view is added to root.
        return ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(OptionListBinding.class, 992749283), root, attachToRoot, component);
    }

    public static int layoutIdHash() {
        return -399890279;
    }
}
