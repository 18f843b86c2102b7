/*
 * Abstract binding for a PIN entry overlay, in which a BlurView holds a label, an edit text and an
 * OK button, all exposed as final fields. The inflate methods create it from the layout that the
 * loader resolves for this class.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

public abstract class PinEntryBinding extends ViewDataBinding {
    public final BlurView blurView;
    public final AppCompatEditText editText;
    public final TextView editTextLabel;
    public final Button okButton;

    /**
     * Arguments after the local field count follow this order: blur view, edit text, label,
     * button. PinEntryBindingImpl passes them in the same order.
     */
    protected PinEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BlurView blurView, AppCompatEditText editText, TextView editTextLabel,
            Button okButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.editText = editText;
        this.editTextLabel = editTextLabel;
        this.okButton = okButton;
    }

    public static PinEntryBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Default-component form, so callers need not supply a binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PinEntryBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Resolves the layout id at call time and inflates through data binding, attaching to root
        // only when asked.
        return ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(PinEntryBinding.class, 747900975), root, attachToRoot, component);
    }

    public static int layoutIdHash() {
        return -644738435;
    }
}
