/*
 * Holds the ListView of a single-list layout and inflates that layout with
 * ViewDataBinding.inflateInternal. The three-argument inflate passes DataBindingUtil's default
 * component to the four-argument one. That one gets the layout id from DataBinderLayoutIdLoader
 * and casts the result to this type.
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

public abstract class ListViewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ListView listView;
    protected ListViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView listView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
    @NonNull
    public static ListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root, as with
        // LayoutInflater.inflate. Otherwise root is used only for the layout parameters.
        return (ListViewBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(ListViewBinding.class,-1401938), root, attachToRoot, component);
    }
    public static int getLayoutHash() {
        return 1394041530;
    }
}
