/*
 * Typed handle for a layout with a BlurView, a UIRecyclerView and a title TextView, all final
 * fields set once by the constructor. No view model variable is declared, so callers set the title
 * text and the list contents on the views themselves. inflate hands off to inflateInternal, which
 * takes the layout id from DataBinderLayoutIdLoader.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;

import eightbitlab.com.blurview.BlurView;

public abstract class BlurRecyclerTitleBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final UIRecyclerView recyclerView;
    public final TextView titleText;
    protected BlurRecyclerTitleBinding(Object component, View root, int index, BlurView blurView, UIRecyclerView recyclerView, TextView titleText) {
        super(component, root, index);
        this.blurView = blurView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public static BlurRecyclerTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean arg3) {
        return BlurRecyclerTitleBinding.inflateInternal(inflater, parent, arg3, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlurRecyclerTitleBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean arg3, Object component) {
        // The cast throws ClassCastException if the binding created for the resolved layout is of
        // another type; arg3 decides whether the root is attached to parent.
        return (BlurRecyclerTitleBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(BlurRecyclerTitleBinding.class, -150785790), parent, arg3, component);
    }

    public static int getLayoutHash() {
        return 1543425428;
    }
}
