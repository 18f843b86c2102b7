/*
 * Base binding for a time-shift player screen. It exposes the included controller bar binding, a
 * title container, a title view and an overlay container, plus a nullable
 * IptvTimeShiftPlayerViewModel that the subclass binds. The inflate methods create the binding
 * through ViewDataBinding.inflateInternal. The short form supplies DataBindingUtil's default
 * component, and the long form gets the layout id from DataBinderLayoutIdLoader.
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

import com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel;

public abstract class TimeShiftPlayerBinding extends ViewDataBinding {

    // include
    @NonNull
    public final StateLayoutBinding controllerBar;
    // variables
    @androidx.annotation.Nullable
    protected IptvTimeShiftPlayerViewModel viewModel;
    @NonNull
    public final android.widget.FrameLayout titleContainer;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.FrameLayout overlayContainer;
    /**
     * controllerBar is a whole binding of the included layout, not a single view. The subclass
     * must therefore invalidate it, query it for pending work and execute it together with this
     * binding.
     */
    protected TimeShiftPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StateLayoutBinding controllerBar
        , android.widget.FrameLayout titleContainer
        , android.widget.TextView titleView
        , android.widget.FrameLayout overlayContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controllerBar = controllerBar;
        this.titleContainer = titleContainer;
        this.titleView = titleView;
        this.overlayContainer = overlayContainer;
    }
    @NonNull
    public static TimeShiftPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TimeShiftPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TimeShiftPlayerBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(TimeShiftPlayerBinding.class,-151772036), root, attachToRoot, component);
    }
    /**
     * Returns a fixed constant that identifies this layout.
     */
    public static int getLayoutHash() {
        return 1544411489;
    }
}
