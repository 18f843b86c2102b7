/*
 * Declares the views of the VOD detail layout, including two nested bindings for the detail panel
 * and the recommendations row, and inflates that layout with the default binding component. A
 * concrete subclass maps the views through the protected constructor and implements setViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel;

/**
 * The VOD detail screen: top bar, backdrop and overlay, the scrolling detail panel and the
 * recommendations row. Its layout id comes from DataBinderLayoutIdLoader under the detail
 * layout's key (VodDetailBaseBinding.layoutHash()).
 */
public abstract class VodDetailBinding extends ViewDataBinding {
    /**
     * All view fields are final and set once by the constructor. detailPanel and recommendRow are
     * bindings of their own, each with its own views and dirty state.
     */
    public final View topBar;
    public final VodDetailPanelBinding detailPanel;
    public final ScrollView scrollView;
    public final VodDetailRowBinding recommendRow;
    public final ImageView backdrop;
    public final View overlay;
    @Nullable
    protected VodDetailViewModel viewModel;

    protected VodDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View topBar,
            VodDetailPanelBinding detailPanel, ScrollView scrollView, VodDetailRowBinding recommendRow,
            ImageView backdrop, View overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.detailPanel = detailPanel;
        this.scrollView = scrollView;
        this.recommendRow = recommendRow;
        this.backdrop = backdrop;
        this.overlay = overlay;
    }

    public abstract void setViewModel(@Nullable VodDetailViewModel viewModel);

    public static VodDetailBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent and not attached, so the caller must add it to a
        // container.
        return ViewDataBinding.inflateInternal(inflater,
                DataBinderLayoutIdLoader.getLayoutId(VodDetailBinding.class, VodDetailBaseBinding.layoutHash()),
                null, false, DataBindingUtil.getDefaultComponent());
    }
}
