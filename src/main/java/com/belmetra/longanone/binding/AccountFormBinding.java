/*
 * Declares the typed view holder for the account form layout. Public final fields expose the
 * form's views, and a protected view model slot is left for the concrete subclass to fill through
 * setViewModel. The static inflate methods create an instance by inflating the layout through data
 * binding, and the three-argument form falls back to the default binding component.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;

public abstract class AccountFormBinding extends ViewDataBinding {
    /**
     * Left for subclasses to assign, since nothing in this class sets it.
     */
    protected AccountFormViewModel viewModel;
    public final LinearLayout formLayout;
    public final AppCompatImageView logoImage;
    public final AppCompatImageView helpImage;
    public final UIRecyclerView accountList;
    public final TextView titleText;
    public final AppCompatEditText passwordField;
    public final AppCompatEditText nicknameField;
    public final AppCompatEditText serverField;
    public final AppCompatEditText usernameField;
    public final LinearLayout buttonLayout;

    /**
     * Each view argument is assigned once to its final field, so the references stay fixed for the
     * binding's lifetime. The first three arguments go straight to ViewDataBinding.
     */
    protected AccountFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout formLayout, AppCompatImageView logoImage, AppCompatImageView helpImage,
            UIRecyclerView accountList, TextView titleText, AppCompatEditText passwordField,
            AppCompatEditText nicknameField, AppCompatEditText serverField,
            AppCompatEditText usernameField, LinearLayout buttonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formLayout = formLayout;
        this.logoImage = logoImage;
        this.helpImage = helpImage;
        this.accountList = accountList;
        this.titleText = titleText;
        this.passwordField = passwordField;
        this.nicknameField = nicknameField;
        this.serverField = serverField;
        this.usernameField = usernameField;
        this.buttonLayout = buttonLayout;
    }

    /**
     * Convenience form that supplies DataBindingUtil's default component, so callers need not pass
     * one.
     */
    public static AccountFormBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccountFormBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The layout resource is resolved at call time through DataBinderLayoutIdLoader for this
        // class. inflateInternal then inflates it under root and attaches it only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(AccountFormBinding.class, 1344883912), root, attachToRoot, component);
    }

    /**
     * Returns a fixed constant rather than computing anything at runtime.
     */
    public static int layoutIdHash() {
        return 47755460;
    }

    /**
     * Abstract, so the concrete binding decides how the model is stored and when the views
     * refresh.
     */
    public abstract void setViewModel(AccountFormViewModel viewModel);
}
