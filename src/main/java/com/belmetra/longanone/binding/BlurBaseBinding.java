/*
 * Holds the BlurView reference for a layout binding. A subclass constructor sets it once and
 * callers read it to configure the blur; layoutHash() returns a fixed constant.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BlurBaseBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final eightbitlab.com.blurview.BlurView blurView;

    protected BlurBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , eightbitlab.com.blurview.BlurView blurView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
    }
    public static int layoutHash() {
        return -980081842;
    }
}
