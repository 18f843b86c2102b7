/*
 * Declares the binding for an account form layout: it holds the two views the layout exposes and
 * the view model field, and inflates the layout through ViewDataBinding.inflateInternal. The two
 * inflate overloads differ only in which binding component they pass. Subclasses supply
 * setViewModel and the binding logic.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;

import eightbitlab.com.blurview.BlurView;

/**
 * Abstract binding for the account form, exposing the blur view and submit button.
 * AddAccountBindingImpl supplies the rest.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public abstract class AddAccountBinding extends ViewDataBinding {

    // Returned unchanged by bindingVersion.
    private static final int BINDING_VERSION = 2005962696;

    // Written only through setViewModel so the dirty bits stay in step.
    protected AccountFormViewModel viewModel;

    public final BlurView blurView;

    public final Button submitButton;

    protected AddAccountBinding(Object component, View root, int version, BlurView blurView,
            Button submitButton) {
        // The parent gets only component, root and version; the two views are passed in already
        // located and kept in this class's fields.
        super(component, root, version);
        this.blurView = blurView;
        this.submitButton = submitButton;
    }

    // Uses the default binding component; attached decides whether the root is added to parent.
    public static AddAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached) {
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    // The result is cast to AddAccountBinding, so the class bound to the inflated layout must
    // extend it.
    @Deprecated
    public static AddAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached,
            Object component) {
        // The layout id is resolved by class through DataBinderLayoutIdLoader.
        return (AddAccountBinding) ViewDataBinding.inflateInternal(inflater,
                DataBinderLayoutIdLoader.getLayoutId(AddAccountBinding.class, -613323318), parent, attached,
                component);
    }

    public static int bindingVersion() {
        return BINDING_VERSION;
    }

    // Implementations must mark the model dirty and request a rebind.
    public abstract void setViewModel(AccountFormViewModel viewModel);
}
