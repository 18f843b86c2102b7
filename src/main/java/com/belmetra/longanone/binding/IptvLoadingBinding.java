/*
 * Abstract binding for a layout with a content container, a loading container and a SpinKitView.
 * Concrete subclasses supply setViewModel, and the static inflate methods build the layout through
 * the data binding library.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

public abstract class IptvLoadingBinding extends ViewDataBinding {
    public final FrameLayout contentContainer;
    public final FrameLayout loadingContainer;
    public final SpinKitView loadingView;
    protected IptvViewModel viewModel;
    /**
     * The int named contentContainer is the layout id for ViewDataBinding; the FrameLayout stored
     * in the contentContainer field is contentContainer1.
     */
    protected IptvLoadingBinding(Object CIptvViewModel, View root, int contentContainer, FrameLayout loadingContainer, FrameLayout contentContainer1, SpinKitView loadingView) {
        super(CIptvViewModel, root, contentContainer);
        this.loadingContainer = loadingContainer;
        this.contentContainer = contentContainer1;
        this.loadingView = loadingView;
    }
    public abstract void setViewModel(IptvViewModel viewModel);
    public static IptvLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IptvLoadingBinding inflate(LayoutInflater inflater, Object viewDataBinding) {
        // Inflates with no parent and with attach set to false, so the caller must add the
        // returned root view to a hierarchy itself.
        return (IptvLoadingBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(IptvLoadingBinding.class, 418082087), null, false, viewDataBinding);
    }
    public static int getLayoutId() {
        return -974557360;
    }
}
