/*
 * Base binding that exposes one button and keeps a WebAddViewModel for the concrete binding to
 * read; it declares no setViewModel, so subclasses provide their own.
 */
package com.belmetra.lib.commons.mga.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.mga.webadd.WebAddViewModel;

public abstract class WebAddButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  protected WebAddViewModel viewModel;

  protected WebAddButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
