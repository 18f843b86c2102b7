/*
 * Abstract data binding for a dialog layout that exposes the dialog's views as final fields for
 * callers to fill and wire up. A concrete subclass looks the views up and passes them to the
 * protected constructor. The two static inflate overloads build an instance through
 * ViewDataBinding.inflateInternal and cast it to this type.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

public abstract class BaseDialogBinding extends ViewDataBinding {
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout extra;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  /**
   * Stores each view exactly as given, while the superclass keeps the binding component, root and
   * local field count that it uses for change tracking.
   */
  protected BaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurView blurView, LinearLayout buttonGroup, Button cancelButton, LinearLayout extra,
      TextView subtitle, AppCompatImageView icon, Button okButton, TextView title,
      TextView title2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.buttonGroup = buttonGroup;
    this.cancelButton = cancelButton;
    this.extra = extra;
    this.subtitle = subtitle;
    this.icon = icon;
    this.okButton = okButton;
    this.title = title;
    this.title2 = title2;
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, so any binding adapters installed through
    // DataBindingUtil.setDefaultComponent apply to this dialog.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id comes from DataBinderLayoutIdLoader for this class and key. The cast succeeds
    // only if the binding created for that layout is a BaseDialogBinding subtype.
    return (BaseDialogBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(BaseDialogBinding.class, -49311534), root, attachToRoot, component);
  }

  public static int layoutId() {
    return -1441950940;
  }
}
