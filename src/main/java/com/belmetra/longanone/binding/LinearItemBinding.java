/*
 * Exposes the single LinearLayout container of one layout and offers static inflate helpers. The
 * three-argument inflate delegates to the four-argument one with DataBindingUtil's default
 * component, and that one asks ViewDataBinding.inflateInternal to inflate the layout id from
 * DataBinderLayoutIdLoader.getLayoutId and casts the result to this type.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LinearItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  protected LinearItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case nothing is attached and the inflated view gets no layout
    // params from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LinearItemBinding) ViewDataBinding.inflateInternal(inflater,
        DataBinderLayoutIdLoader.getLayoutId(LinearItemBinding.class, 869125117), root, attachToRoot, component);
  }

  public static int getLayoutVersion() {
    return 523514527;
  }
}
