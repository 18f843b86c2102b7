/*
 * Base binding for a layout that takes a WebAddViewModel but declares no view fields; it keeps the
 * view model and leaves setViewModel to the concrete binding.
 */
package com.belmetra.lib.commons.mga.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.mga.webadd.WebAddViewModel;

public abstract class ScanQrCodeFragmentBinding extends ViewDataBinding {
  protected WebAddViewModel viewModel;

  protected ScanQrCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable WebAddViewModel viewModel);
}
