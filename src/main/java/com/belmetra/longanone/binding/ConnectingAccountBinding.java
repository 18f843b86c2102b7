/*
 * Abstract base binding that holds the connecting screen's back button, blur view and progress
 * bar, together with the ConnectingAccountViewModel that a subclass stores through setViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModel;

import eightbitlab.com.blurview.BlurView;

/**
 * Base binding of the connecting screen: back button, blur and login progress. The layout id
 * comes from DataBinderLayoutIdLoader, like the other account bindings.
 */
public abstract class ConnectingAccountBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final BlurView blurView;
    public final ProgressBar progressBar;

    /**
     * Protected so the subclass's setViewModel can store the model. Nothing in this class writes
     * it.
     */
    protected ConnectingAccountViewModel viewModel;

    protected ConnectingAccountBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton,
            BlurView blurView, ProgressBar progressBar) {
        // localFieldCount is passed straight to ViewDataBinding, and the three views are kept as
        // given.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.blurView = blurView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(ConnectingAccountViewModel viewModel);

    /**
     * Inflates with a null parent and attachToParent false, so the caller must add getRoot() to a
     * view hierarchy itself. The cast assumes the layout produces a ConnectingAccountBinding.
     */
    public static ConnectingAccountBinding inflate(LayoutInflater inflater) {
        return (ConnectingAccountBinding) ViewDataBinding.inflateInternal(inflater,
                DataBinderLayoutIdLoader.getLayoutId(ConnectingAccountBinding.class, 0), (ViewGroup) null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
