/*
 * Data-binding base for a layout whose only bound view is a FrameLayout container, tied to a
 * MainContentViewModel through setViewModel. MainContentProgressBinding is one subclass, and it
 * also drives a progress bar from the model.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.main.viewmodel.MainContentViewModel;

public abstract class MainContentBinding extends ViewDataBinding {
    public final FrameLayout container;
    protected MainContentViewModel viewModel;

    protected MainContentBinding(Object obj, View view, int i, FrameLayout frameLayout1) {
        super(obj, view, i);
        this.container = frameLayout1;
    }

    public static int getStableId() {
        return -2014195325;
    }

    public static MainContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainContentBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // The parent is fixed at null and the attach flag at false, so no parent layout params
        // apply at inflation and the caller must add the returned root to a view itself.
        return (MainContentBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(MainContentBinding.class, -621555941), null, false, obj);
    }

    public abstract void setViewModel(@Nullable MainContentViewModel mainContentViewModel);
}
