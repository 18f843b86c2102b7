/*
 * Base binding exposing three UIRecyclerView fields for layouts that show three lists, plus static
 * inflate helpers. The three-argument inflate supplies DataBindingUtil's default component to the
 * deprecated four-argument overload. That overload inflates the layout id from
 * DataBinderLayoutIdLoader through ViewDataBinding.inflateInternal and casts the result.
 * Subclasses such as MenuBinding fill the fields by passing views from their mapped array to the
 * protected constructor.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeListBaseBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final com.belmetra.lib.ui.recyclerview.UIRecyclerView firstList;
    @androidx.annotation.NonNull
    public final com.belmetra.lib.ui.recyclerview.UIRecyclerView secondList;
    @androidx.annotation.NonNull
    public final com.belmetra.lib.ui.recyclerview.UIRecyclerView thirdList;

    protected ThreeListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.belmetra.lib.ui.recyclerview.UIRecyclerView firstList, com.belmetra.lib.ui.recyclerview.UIRecyclerView secondList,
                                   com.belmetra.lib.ui.recyclerview.UIRecyclerView thirdList
    ) {
        // The fields are final and set only here, so the list references never change after
        // construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }
    public static com.belmetra.longanone.binding.ThreeListBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.belmetra.longanone.binding.ThreeListBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
        @androidx.annotation.Nullable Object component) {
        // A layout id that maps to a binding outside this hierarchy would make this cast throw
        // ClassCastException.
        return (ThreeListBaseBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(ThreeListBaseBinding.class, 375894650), root, attachToRoot, component);
    }

    public static int layoutHash() {
        return -1016744945;
    }
}
