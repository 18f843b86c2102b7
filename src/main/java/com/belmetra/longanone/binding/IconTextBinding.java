/*
 * Exposes an image view and a text view from an inflated layout as final fields over
 * ViewDataBinding. It has no inflate helpers and is abstract, so instances come only from a
 * subclass constructor that receives views already located in the hierarchy.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class IconTextBinding extends ViewDataBinding {

    // views
    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final TextView titleText;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView iconImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public static int getBindingVersion() {
        return -366238530;
    }
}
