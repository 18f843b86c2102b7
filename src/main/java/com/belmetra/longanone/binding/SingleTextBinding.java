/*
 * Abstract binding for a layout holding a single text view, which subclasses pass in and the
 * constructor stores.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {

    public final TextView textView;

    protected SingleTextBinding(Object o, View view, int n, TextView textView) {
        super(o, view, n);
        this.textView = textView;
    }

    public static int getLayoutId() {
        return 1857317774;
    }
}
