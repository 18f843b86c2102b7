/*
 * Abstract binding for a time-shift player screen whose layout holds a FrameLayout container and
 * whose model is an IptvTimeShiftPlayerViewModel. The inflate overloads create an instance that is
 * not attached to any parent. Callers then supply the model through the abstract setViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel;

public abstract class BaseTimeShiftBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected IptvTimeShiftPlayerViewModel viewModel;

  protected BaseTimeShiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static BaseTimeShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default DataBindingComponent set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseTimeShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to a
    // view hierarchy itself. Because no parent is given, LayoutInflater generates no parent layout
    // params for the root.
    return (BaseTimeShiftBinding) ViewDataBinding.inflateInternal(inflater, DataBinderLayoutIdLoader.getLayoutId(BaseTimeShiftBinding.class, 307512379), null, false, component);
  }

  public static int layoutId() {
    return -1085127075;
  }

  public abstract void setViewModel(@Nullable IptvTimeShiftPlayerViewModel viewModel);
}
