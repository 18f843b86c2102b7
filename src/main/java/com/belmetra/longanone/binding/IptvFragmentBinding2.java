/*
 * Gives a list screen typed access to a container layout, two recycler lists, an empty-state text
 * and a numeric progress bar, plus an IptvViewModel variable that subclasses take in through the
 * abstract setViewModel. Callers normally use the three-argument inflate, which supplies the
 * default binding component and delegates to the deprecated four-argument form. That form resolves
 * the layout id through DataBinderLayoutIdLoader and casts the binding returned by
 * ViewDataBinding.inflateInternal.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

@SuppressWarnings("unchecked")
public abstract class IptvFragmentBinding2 extends ViewDataBinding {

    // views
    @NonNull public final LinearLayout listLayout;
    @NonNull public final UIRecyclerView listView;
    @NonNull public final TextView emptyText;
    @NonNull public final NumberProgressBar progressBar;
    @NonNull public final UIRecyclerView secondListView;
    // variables
    protected IptvViewModel viewModel;

    protected IptvFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout listLayout, UIRecyclerView listView, TextView emptyText
        , NumberProgressBar progressBar, UIRecyclerView secondListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLayout = listLayout;
        this.listView = listView;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.secondListView = secondListView;
    }
    /**
     * The parameter is nullable, so implementations must cope with null being passed.
     */
    public abstract void setViewModel(@Nullable IptvViewModel viewModel);

    public static int getBindingVersion() {
        return -64759047;
    }
    @Nullable
    public static IptvFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Using DataBindingUtil.getDefaultComponent() means a component set globally on
        // DataBindingUtil is applied without the caller passing one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static IptvFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IptvFragmentBinding2)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(IptvFragmentBinding2.class, 1327880394)
            , root, attachToRoot, bindingComponent);
    }

}
