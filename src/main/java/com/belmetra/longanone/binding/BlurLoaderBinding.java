/*
 * Holds the two views of a loading overlay, a BlurView and an AVLoadingIndicatorView, as public
 * final fields that a subclass constructor sets once; it declares no bound variables.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import eightbitlab.com.blurview.BlurView;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class BlurLoaderBinding extends ViewDataBinding {

    private static final int BINDING_VERSION = 1205521871;

    public final BlurView blurView;

    public final AVLoadingIndicatorView loadingIndicator;

    protected BlurLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                BlurView blurView, AVLoadingIndicatorView loadingIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.loadingIndicator = loadingIndicator;
    }

    // Exposes the fixed BINDING_VERSION constant.
    public static int bindingVersion() {
        return BINDING_VERSION;
    }

}
