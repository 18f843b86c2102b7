/*
 * Typed handle for the file picker layout: a BlurView and a UIRecyclerView are final fields set
 * once by the constructor, and a protected slot holds the FilePickerViewModel. setViewModel is
 * abstract, so the concrete binding decides how a new view model refreshes the views. inflate
 * resolves the layout through DataBinderLayoutIdLoader, and ViewDataBinding creates that concrete
 * class.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.core.filepicker.FilePickerViewModel;

import eightbitlab.com.blurview.BlurView;

public abstract class FilePickerBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final UIRecyclerView recyclerView;
    protected FilePickerViewModel viewModel;
    protected FilePickerBinding(Object component, View root, int index, BlurView blurView, UIRecyclerView recyclerView) {
        super(component, root, index);
        this.blurView = blurView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(FilePickerViewModel viewModel);

    /**
     * arg3 is passed on as the attach-to-parent flag, and the component is DataBindingUtil's
     * default.
     */
    public static FilePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean arg3) {
        return FilePickerBinding.inflateInternal(inflater, parent, arg3, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilePickerBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean arg3, Object component) {
        return (FilePickerBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(FilePickerBinding.class, -513848537), parent, arg3, component);
    }

    public static int getLayoutHash() {
        return -1906487960;
    }
}
