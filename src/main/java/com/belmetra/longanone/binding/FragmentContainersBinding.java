/*
 * Data-binding base that exposes two FragmentContainerView children of an inflated layout as final
 * fields, so callers can host a fragment in each. The static inflate passes the default binding
 * component to inflateInternal, which resolves the layout id through DataBinderLayoutIdLoader and
 * casts what ViewDataBinding builds.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainersBinding extends ViewDataBinding {
    public final FragmentContainerView firstContainer;
    public final FragmentContainerView secondContainer;

    protected FragmentContainersBinding(Object obj, View view, int i, FragmentContainerView fragmentContainerView1, FragmentContainerView fragmentContainerView2) {
        super(obj, view, i);
        this.firstContainer = fragmentContainerView1;
        this.secondContainer = fragmentContainerView2;
    }

    public static int getStableId() {
        return 2028301203;
    }

    public static FragmentContainersBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentContainersBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The layout id comes from DataBinderLayoutIdLoader by class and key, and z is handed on
        // as the attach-to-root flag of inflation.
        return (FragmentContainersBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(FragmentContainersBinding.class, -635661617), viewGroup, z, obj);
    }
}
