/*
 * Holds the LinearLayout and the two UIRecyclerView lists of an options layout and inflates that
 * layout. Both inflate methods end in ViewDataBinding.inflateInternal with the layout id from
 * DataBinderLayoutIdLoader.getLayoutId, and the shorter one supplies DataBindingUtil's default
 * component. The constructor only stores what a subclass passes, so the argument order must match
 * the fields: container, option list, then value list.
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

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;

public abstract class OptionsDialogBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final UIRecyclerView optionList;

  @NonNull
  public final UIRecyclerView optionValueList;

  protected OptionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout optionsContainer, UIRecyclerView optionList, UIRecyclerView optionValueList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionsContainer = optionsContainer;
    this.optionList = optionList;
    this.optionValueList = optionValueList;
  }

  @NonNull
  public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning a binding of this type for that layout id; any
    // other type makes it throw ClassCastException.
    return (OptionsDialogBinding) ViewDataBinding.inflateInternal(inflater,
        DataBinderLayoutIdLoader.getLayoutId(OptionsDialogBinding.class, -45245462), root, attachToRoot, component);
  }

  public static int getLayoutVersion() {
    return -1437884912;
  }
}
