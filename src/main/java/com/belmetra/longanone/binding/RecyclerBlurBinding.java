/*
 * Abstract binding holding a BlurView, a UIRecyclerView and a TextView field named emptyText. Its
 * static inflate methods build it through ViewDataBinding.inflateInternal.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;

import eightbitlab.com.blurview.BlurView;

public abstract class RecyclerBlurBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final UIRecyclerView recyclerView;
    public final TextView emptyText;
    /**
     * The int recyclerView is the layout id. recyclerView1 becomes the recyclerView field and the
     * TextView recyclerView2 becomes emptyText, so the last two views must come in that order.
     */
    protected RecyclerBlurBinding(Object CUIRecyclerView, View root, int recyclerView, BlurView blurView, UIRecyclerView recyclerView1, TextView recyclerView2) {
        super(CUIRecyclerView, root, recyclerView);
        this.blurView = blurView;
        this.recyclerView = recyclerView1;
        this.emptyText = recyclerView2;
    }
    public static RecyclerBlurBinding inflate(LayoutInflater inflater, ViewGroup root, boolean layoutInf) {
        return inflate(inflater, root, layoutInf, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecyclerBlurBinding inflate(LayoutInflater inflater, ViewGroup root, boolean layoutInf, Object CUIRecyclerView) {
        return (RecyclerBlurBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(RecyclerBlurBinding.class, 698836213), root, layoutInf, CUIRecyclerView);
    }
    public static int getLayoutId() {
        return 693803415;
    }
}
