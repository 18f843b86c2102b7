/*
 * Abstract binding for a list row that exposes its icon, title and subtitle views as final fields
 * and declares no view model.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final TextView subtitle;
    public final TextView title;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView icon, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Returns a fixed constant.
     */
    public static int layoutIdHash() {
        return -1445905824;
    }
}
