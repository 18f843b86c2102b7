/*
 * Holds typed references to the blur view, overlay, soft digital input and bottom view of one
 * layout, and inflates that layout through data binding. The three-argument inflate passes the
 * default binding component on to the deprecated four-argument form. That form resolves the layout
 * id through DataBinderLayoutIdLoader and casts whatever binding inflateInternal returns. A
 * concrete subclass finds the views and hands them to the constructor, which keeps them in public
 * final fields.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.core.dialog.password.SoftDigitalInputView;

public abstract class DigitalInputBinding extends ViewDataBinding {

    public final eightbitlab.com.blurview.BlurView blurView;
    public final android.view.View overlayView;
    public final SoftDigitalInputView digitalInput;
    public final android.view.View bottomView;

    /**
     * n goes to ViewDataBinding as its local field count; the four views are stored exactly as
     * given.
     */
    protected DigitalInputBinding(Object o, View view, int n, eightbitlab.com.blurview.BlurView blurView, android.view.View view1, SoftDigitalInputView digitalInput, android.view.View view2) {
        super(o, view, n);
        this.blurView = blurView;
        this.overlayView = view1;
        this.digitalInput = digitalInput;
        this.bottomView = view2;
    }

    public static DigitalInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DigitalInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b, Object o) {
        // The cast only holds if the binding registered for the resolved layout extends
        // DigitalInputBinding; b decides whether the inflated root is attached to viewGroup.
        return (DigitalInputBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(DigitalInputBinding.class, 896942009), viewGroup, b, o);
    }

    /**
     * Returns a fixed constant, separate from the id that inflate resolves at run time.
     */
    public static int getLayoutId() {
        return 495697418;
    }
}
