/*
 * Abstract binding for the IPTV list screen, exposing its recycler view and a view model slot that
 * IptvFragmentBindingImpl fills and observes.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

public abstract class IptvFragmentBinding extends ViewDataBinding {
    protected IptvViewModel viewModel;
    /**
     * Final, so the list view is fixed at construction.
     */
    public final UIRecyclerView recyclerView;

    protected IptvFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            UIRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static int layoutIdHash() {
        return 1386407786;
    }
}
