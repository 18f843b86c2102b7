/*
 * Holds a blur view, a dimming background view, a digit-input view and two divider views of a
 * password-entry layout, each passed once to the constructor and exposed as a final field. There
 * is no view model variable, so anything that drives the digit input must reach it through
 * digitalInput directly. inflate fills in the default binding component and delegates to
 * inflateWithComponent, which inflates the layout resolved for this class.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.core.dialog.password.SoftDigitalInputView;

import eightbitlab.com.blurview.BlurView;

public abstract class DigitalPasswordBinding extends ViewDataBinding {
    public final BlurView blurView;

    public final View dimBackground;

    public final SoftDigitalInputView digitalInput;

    public final View keypadDivider;

    public final View keyDivider;

    protected DigitalPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, BlurView blurView, View dimBackground,
            SoftDigitalInputView digitalInput, View keypadDivider, View keyDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.dimBackground = dimBackground;
        this.digitalInput = digitalInput;
        this.keypadDivider = keypadDivider;
        this.keyDivider = keyDivider;
    }

    /**
     * When attachToRoot is false, the parent is used only for layout parameters and the returned
     * root is left unattached.
     */
    public static DigitalPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DigitalPasswordBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // A layout mapped to another binding type would fail this cast with ClassCastException.
        return (DigitalPasswordBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(DigitalPasswordBinding.class, 1279559844), root, attachToRoot, component);
    }

    public static int getLayoutHash() {
        return -113079739;
    }
}
