/*
 * Exposes a single recycler view and a protected view model slot; it declares no inflate or
 * setViewModel, so creating it and assigning the view model happen outside this class.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

public abstract class IptvBinding extends ViewDataBinding {
    public final UIRecyclerView recyclerView;

    protected IptvViewModel viewModel;

    protected IptvBinding(Object _bindingComponent, View _root, int _localFieldCount, UIRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static int getLayoutHash() {
        return 740887759;
    }
}
