/*
 * Base binding that exposes a single TextView, which its subclass takes from the inflated layout
 * and keeps in a final field. getLayoutHash returns a fixed constant.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView textView;
    protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    public static int getLayoutHash() {
        return 654714587;
    }
}
