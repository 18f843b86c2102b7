/*
 * Abstract binding with no view fields. Its only content is a TextItem model, which is set through
 * the abstract setViewModel.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.ui.common.presenter.model.TextItem;

public abstract class BasePresenterBinding extends ViewDataBinding {
  /**
   * It is protected so that the concrete setViewModel can store the model here.
   */
  protected TextItem viewModel;

  protected BasePresenterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static int layoutId() {
    return 226212521;
  }

  public abstract void setViewModel(@Nullable TextItem viewModel);
}
