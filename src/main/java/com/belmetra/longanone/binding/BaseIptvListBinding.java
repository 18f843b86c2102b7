/*
 * Abstract binding for a list screen that exposes its UIRecyclerView and keeps an IptvViewModel
 * slot for subclasses to fill.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

public abstract class BaseIptvListBinding extends ViewDataBinding {
  @NonNull
  public final UIRecyclerView recyclerView;

  /**
   * It is protected and never assigned here, so it stays null until a subclass sets it.
   */
  protected IptvViewModel viewModel;

  protected BaseIptvListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static int layoutId() {
    return 2019702642;
  }
}
