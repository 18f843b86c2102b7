/*
 * Abstract binding holding a BlurView, a divider View, hint and error TextViews and a
 * SoftDigitalInputView. The static inflate methods create it from its layout through
 * ViewDataBinding.inflateInternal.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.core.dialog.password.SoftDigitalInputView;

import eightbitlab.com.blurview.BlurView;

public abstract class PasswordInputBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final View divider;
    public final TextView errorText;
    public final SoftDigitalInputView inputView;
    public final TextView hintText;
    /**
     * Views are taken in the order blur, input, hint, divider, error, which differs from the field
     * order.
     */
    protected PasswordInputBinding(Object CSoftDigitalInputView, View root, int layoutId, BlurView blurView, SoftDigitalInputView inputView, TextView hintText, View divider, TextView errorText) {
        super(CSoftDigitalInputView, root, layoutId);
        this.blurView = blurView;
        this.inputView = inputView;
        this.hintText = hintText;
        this.divider = divider;
        this.errorText = errorText;
    }
    /**
     * The boolean errorText1 is passed through as the attach-to-parent flag for root; this
     * overload uses DataBindingUtil's default component.
     */
    public static PasswordInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean errorText1) {
        return inflate(inflater, root, errorText1, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PasswordInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean errorText1, Object CSoftDigitalInputView) {
        return (PasswordInputBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(PasswordInputBinding.class, 1096998889), root, errorText1, CSoftDigitalInputView);
    }
    /**
     * Returns a fixed int; the inflate methods do not use it and ask DataBinderLayoutIdLoader
     * instead.
     */
    public static int getLayoutId() {
        return -295640695;
    }
}
