/*
 * Data-binding base with typed references to a layout's views: two list views, a top and a bottom
 * LinearLayout panel, an empty-state text, an action button and a count text. The protected
 * constructor stores the views that a concrete subclass passes in. inflate adds the default
 * component, and inflateInternal looks up the layout id through DataBinderLayoutIdLoader. It then
 * lets ViewDataBinding.inflateInternal build the binding and casts the result to this type.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IptvDualListBinding extends ViewDataBinding {
    public final LinearLayout topPanel;
    public final ListView listView;
    public final TextView emptyText;
    public final Button actionButton;
    public final ListView secondListView;
    public final TextView countText;

    public final LinearLayout bottomPanel;

    /**
     * Argument order decides the fields: the first LinearLayout, ListView and TextView go to
     * topPanel, listView and emptyText, and the second ones go to bottomPanel, secondListView and
     * countText.
     */
    protected IptvDualListBinding(Object obj, View view, int i, LinearLayout linearLayout1, ListView listView1, TextView textView1, Button button, ListView listView2, TextView textView2, LinearLayout linearLayout2) {
        super(obj, view, i);
        this.topPanel = linearLayout1;
        this.listView = listView1;
        this.emptyText = textView1;
        this.actionButton = button;
        this.secondListView = listView2;
        this.countText = textView2;
        this.bottomPanel = linearLayout2;
    }

    public static int getStableId() {
        return 1408549736;
    }

    public static IptvDualListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IptvDualListBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (IptvDualListBinding) ViewDataBinding.inflateInternal(layoutInflater, DataBinderLayoutIdLoader.getLayoutId(IptvDualListBinding.class, -15910107), viewGroup, z, obj);
    }

}
