/*
 * Typed handle for the account login layout: three buttons and a content-loading progress bar are
 * final fields set once by the constructor, and a protected slot holds the view model. Callers get
 * an instance through inflate, which resolves the layout id and lets ViewDataBinding build the
 * concrete binding. setViewModel is abstract, so that subclass decides how a new view model
 * reaches the views.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel;

public abstract class AccountInitLoginBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final ContentLoadingProgressBar progressBar;
    protected AccountInitLoginViewModel viewModel;
    protected AccountInitLoginBinding(Object component, View root, int index, Button primaryButton, Button secondaryButton, Button tertiaryButton, ContentLoadingProgressBar progressBar) {
        super(component, root, index);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(AccountInitLoginViewModel viewModel);

    /**
     * Uses DataBindingUtil's default component; arg3 is passed on as the attach-to-parent flag, so
     * true adds the inflated root to parent.
     */
    public static AccountInitLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean arg3) {
        return AccountInitLoginBinding.inflateInternal(inflater, parent, arg3, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccountInitLoginBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean arg3, Object component) {
        // The layout id comes from DataBinderLayoutIdLoader, keyed by this class; the cast throws
        // ClassCastException if the binding built for that layout is not an
        // AccountInitLoginBinding.
        return (AccountInitLoginBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(AccountInitLoginBinding.class, 1086782281), parent, arg3, component);
    }

    public static int getLayoutHash() {
        return 305857094;
    }
}
