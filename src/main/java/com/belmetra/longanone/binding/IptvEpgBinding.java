/*
 * Declares the views of an IPTV screen layout, a channel list, an empty-state text and an EPG
 * list, and inflates that layout as a data binding. A generated subclass receives the mapped views
 * through the protected constructor. Callers get an instance from inflate, then hand it an
 * IptvViewModel through setViewModel.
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
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

/**
 * Abstract binding for a layout with a channel list, an empty-state text and an EPG list.
 * IptvEpgBindingImpl fills these fields and implements setViewModel.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public abstract class IptvEpgBinding extends ViewDataBinding {

    private static final int BINDING_VERSION = 27411479;

    // Starts null, and nothing in this class writes it.
    protected IptvViewModel viewModel;

    public final UIRecyclerView channelList;

    public final TextView emptyText;

    public final UIRecyclerView epgList;

    // The three views are final and assigned once here, so a binding always points at the views it
    // was created with.
    protected IptvEpgBinding(Object component, View root, int version, UIRecyclerView channelList,
            TextView emptyText, UIRecyclerView epgList) {
        super(component, root, version);
        this.channelList = channelList;
        this.emptyText = emptyText;
        this.epgList = epgList;
    }

    // Convenience form of the four-argument inflate, for callers that have no custom binding
    // component.
    public static IptvEpgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IptvEpgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached,
            Object component) {
        // The layout id is looked up through DataBinderLayoutIdLoader for this class. When
        // attached is true, the inflated root is added to parent.
        return (IptvEpgBinding) ViewDataBinding.inflateInternal(inflater,
                DataBinderLayoutIdLoader.getLayoutId(IptvEpgBinding.class, 1365227965), parent, attached,
                component);
    }

    // Returns the fixed constant kept in BINDING_VERSION.
    public static int bindingVersion() {
        return BINDING_VERSION;
    }

    public abstract void setViewModel(IptvViewModel viewModel);
}
