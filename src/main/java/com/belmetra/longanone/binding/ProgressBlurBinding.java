/*
 * Abstract binding that holds the BlurView and ProgressBar of its layout. ProgressBarBinding is
 * the concrete subclass, and the static inflate methods create an instance through the data
 * binding library.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.progressbar.ProgressBar;

import eightbitlab.com.blurview.BlurView;

public abstract class ProgressBlurBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final ProgressBar progressBar;
    /**
     * The int named progressBar is the layout id for ViewDataBinding, while the ProgressBar view
     * is progressBar1.
     */
    protected ProgressBlurBinding(Object CProgressBar, View root, int progressBar, BlurView blurView, ProgressBar progressBar1) {
        super(CProgressBar, root, progressBar);
        this.blurView = blurView;
        this.progressBar = progressBar1;
    }
    public static ProgressBlurBinding inflate(LayoutInflater inflater, ViewGroup root, boolean layoutInflater) {
        return inflate(inflater, root, layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProgressBlurBinding inflate(LayoutInflater inflater, ViewGroup root, boolean layoutInflater, Object CProgressBar) {
        // The boolean layoutInflater is the attach-to-parent flag for root.
        return (ProgressBlurBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(ProgressBlurBinding.class, -558560655), root, layoutInflater, CProgressBar);
    }
    /**
     * Returns a fixed int that inflate does not use; inflate gets its id from
     * DataBinderLayoutIdLoader.
     */
    public static int getLayoutId() {
        return 1951200036;
    }
}
