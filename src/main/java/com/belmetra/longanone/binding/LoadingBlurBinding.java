/*
 * Groups a blur view, an animated loading indicator and a progress bar from one inflated layout as
 * final fields on a ViewDataBinding. With no inflate helpers or variables, a subclass constructor
 * supplies the views while the base class keeps the root and binding component.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

import eightbitlab.com.blurview.BlurView;

@SuppressWarnings("unchecked")
public abstract class LoadingBlurBinding extends ViewDataBinding {

    // views
    @NonNull public final BlurView blurView;
    @NonNull public final AVLoadingIndicatorView loadingIndicator;
    @NonNull public final ProgressBar progressBar;

    protected LoadingBlurBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BlurView blurView, AVLoadingIndicatorView loadingIndicator, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.loadingIndicator = loadingIndicator;
        this.progressBar = progressBar;
    }

    public static int getBindingVersion() {
        return -123375913;
    }
}
