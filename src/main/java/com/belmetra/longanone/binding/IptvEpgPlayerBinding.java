/*
 * Typed handle for the EPG player layout. The included controller bar is its own
 * StateLayoutBinding, and the player and title containers and the title TextView are final fields,
 * all set once in the constructor. A protected slot holds the IptvEpgPlayerViewModel. No abstract
 * setViewModel is declared here, so callers set it through setVariable or the concrete class.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel;

public abstract class IptvEpgPlayerBinding extends ViewDataBinding {
    /**
     * The included controller bar's binding, which the concrete binding refreshes and invalidates
     * along with its own views.
     */
    public final StateLayoutBinding playerControllerBar;
    public final FrameLayout playerContainer;
    public final TextView titleText;
    public final FrameLayout titleContainer;
    protected IptvEpgPlayerViewModel viewModel;
    protected IptvEpgPlayerBinding(Object component, View root, int index, StateLayoutBinding playerControllerBar, FrameLayout playerContainer, TextView titleText, FrameLayout titleContainer) {
        super(component, root, index);
        this.playerControllerBar = playerControllerBar;
        this.playerContainer = playerContainer;
        this.titleText = titleText;
        this.titleContainer = titleContainer;
    }

    public static IptvEpgPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean arg3) {
        // arg3 is passed on as the attach-to-parent flag, together with DataBindingUtil's default
        // component.
        return IptvEpgPlayerBinding.inflateInternal(inflater, parent, arg3, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IptvEpgPlayerBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean arg3, Object component) {
        return (IptvEpgPlayerBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(IptvEpgPlayerBinding.class, -240005448), parent, arg3, component);
    }

    public static int getLayoutHash() {
        return 1632644890;
    }
}
