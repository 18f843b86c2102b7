/*
 * Data-binding base that pairs a search input with a UIRecyclerView of results and an
 * IptvSearchViewModel. inflate adds the default component, and inflateInternal resolves the layout
 * id through DataBinderLayoutIdLoader. It has ViewDataBinding.inflateInternal build the binding
 * and casts it to this type. Callers then hand a model to setViewModel, which a concrete subclass
 * implements.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvSearchViewModel;

public abstract class IptvSearchBinding extends ViewDataBinding {
    public final UIRecyclerView resultList;
    public final AppCompatEditText searchInput;
    protected IptvSearchViewModel viewModel;

    protected IptvSearchBinding(Object obj, View view, int i, UIRecyclerView uIRecyclerView1, AppCompatEditText appCompatEditText) {
        super(obj, view, i);
        this.resultList = uIRecyclerView1;
        this.searchInput = appCompatEditText;
    }

    public static int getStableId() {
        return 992041217;
    }

    public static IptvSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IptvSearchBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (IptvSearchBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(IptvSearchBinding.class, 400598232), viewGroup, z, obj);
    }

    /**
     * Left abstract, so the concrete subclass decides how a new or null model is stored and
     * rebound.
     */
    public abstract void setViewModel(@Nullable IptvSearchViewModel iptvSearchViewModel);
}
