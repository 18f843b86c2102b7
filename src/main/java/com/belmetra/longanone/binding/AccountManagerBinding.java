/*
 * Holds final references to the header, detail, list, footer and button views of an
 * account-management layout, plus a view model slot, on top of ViewDataBinding. Callers create it
 * through inflate, which passes the default binding component to inflateWithComponent. That method
 * inflates the layout id the loader resolves for this class and casts the result to this type. The
 * view model is handed in afterwards through the abstract setViewModel, so how values reach the
 * views is up to the concrete subclass.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;

public abstract class AccountManagerBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned exactly once in the constructor, so it never changes
     * for the binding's lifetime. Adding a view means adding a field, a constructor parameter and
     * an assignment together.
     */
    public final LinearLayout headerLayout;

    public final Button backButton;

    public final Button addButton;

    public final Button deleteButton;

    public final TextView nameText;

    public final TextView detailText;

    public final ContentLoadingProgressBar progressBar;

    public final TextView statusText;

    public final ListView accountList;

    public final TextView emailText;

    public final TextView expiryText;

    public final TextView planText;

    public final Button logoutButton;

    public final TextView hintText;

    public final LinearLayout footerLayout;

    public final TextView footerText;

    public final Button saveButton;

    /**
     * Starts as null, and nothing in this class assigns it.
     */
    protected AccountManagerViewModel viewModel;

    protected AccountManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, Button backButton, Button addButton,
            Button deleteButton, TextView nameText, TextView detailText, ContentLoadingProgressBar progressBar, TextView statusText, ListView accountList,
            TextView emailText, TextView expiryText, TextView planText, Button logoutButton, TextView hintText, LinearLayout footerLayout, TextView footerText,
            Button saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.addButton = addButton;
        this.deleteButton = deleteButton;
        this.nameText = nameText;
        this.detailText = detailText;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.accountList = accountList;
        this.emailText = emailText;
        this.expiryText = expiryText;
        this.planText = planText;
        this.logoutButton = logoutButton;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.saveButton = saveButton;
    }

    public abstract void setViewModel(AccountManagerViewModel viewModel);

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller must attach
     * getRoot() itself. With true, the inflated view is added to root.
     */
    public static AccountManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccountManagerBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The cast assumes the resolved layout belongs to this binding type; a layout mapped to a
        // different binding would throw ClassCastException here.
        return (AccountManagerBinding)ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(AccountManagerBinding.class, -671043353), root, attachToRoot, component);
    }

    public static int getLayoutHash() {
        return 2063682732;
    }
}
