/*
 * Abstract binding for a VOD detail row holding a title text and a recycler view, plus a view
 * model slot left for the concrete subclass. The inflate pair builds it from the layout that the
 * loader resolves for this class.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModel;

public abstract class VodDetailRowBinding extends ViewDataBinding {
    /**
     * Not assigned here, and this class declares no setter for it.
     */
    protected VodDetailRowViewModel viewModel;
    public final UIRecyclerView recyclerView;
    public final TextView titleText;

    protected VodDetailRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            UIRecyclerView recyclerView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public static VodDetailRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component on behalf of the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VodDetailRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Takes an explicit binding component, while the three-argument form passes the default.
        // The layout id is resolved at call time.
        return ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(VodDetailRowBinding.class, 342828734), root, attachToRoot, component);
    }

    public static int layoutIdHash() {
        return 1049810902;
    }
}
