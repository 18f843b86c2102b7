/*
 * Holds direct references to a button and two text views from one inflated layout, on top of the
 * data-binding base class that keeps the root view and binding component. The three-argument
 * inflate passes the default binding component to the four-argument form, which resolves a layout
 * id through DataBinderLayoutIdLoader and hands it to ViewDataBinding.inflateInternal.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActionButtonBinding extends ViewDataBinding {

    // views
    @NonNull public final AppCompatButton actionButton;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;

    /**
     * Subclasses pass in the views already found in the inflated hierarchy; the fields are final,
     * so each binding keeps the same view instances for its whole life.
     */
    protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton actionButton, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static int getBindingVersion() {
        return -934406910;
    }
    @Nullable
    public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActionButtonBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(ActionButtonBinding.class, 458232501)
            , root, attachToRoot, bindingComponent);
    }

}
