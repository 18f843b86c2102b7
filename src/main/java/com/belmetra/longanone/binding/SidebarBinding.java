/*
 * Typed handle for the sidebar layout: a UIRecyclerView and its LinearLayout container are final
 * fields set once by the constructor, and a protected slot holds the SidebarViewModel.
 * setViewModel is abstract, so the concrete binding defines how a new view model reaches the
 * views. inflate resolves the layout id through DataBinderLayoutIdLoader.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModel;

public abstract class SidebarBinding extends ViewDataBinding {
    public final UIRecyclerView recyclerView;
    public final LinearLayout listContainer;
    protected SidebarViewModel viewModel;
    protected SidebarBinding(Object component, View root, int index, UIRecyclerView recyclerView, LinearLayout listContainer) {
        super(component, root, index);
        this.recyclerView = recyclerView;
        this.listContainer = listContainer;
    }

    public abstract void setViewModel(SidebarViewModel viewModel);

    /**
     * arg3 is passed on as the attach-to-parent flag, and the cast in inflateInternal throws if
     * the built binding is not a SidebarBinding.
     */
    public static SidebarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean arg3) {
        return SidebarBinding.inflateInternal(inflater, parent, arg3, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SidebarBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean arg3, Object component) {
        return (SidebarBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(SidebarBinding.class, 1365209390), parent, arg3, component);
    }

    public static int getLayoutHash() {
        return -27430210;
    }
}
