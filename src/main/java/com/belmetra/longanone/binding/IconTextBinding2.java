/*
 * Abstract binding for a layout made of an icon image and a title text; subclasses pass both views
 * to the constructor, which stores them in public final fields.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding2 extends ViewDataBinding {

    public final AppCompatImageView iconImage;
    public final TextView titleText;

    protected IconTextBinding2(Object o, View view, int n, AppCompatImageView iconImage, TextView titleText) {
        super(o, view, n);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public static int getLayoutId() {
        return -1356462681;
    }
}
