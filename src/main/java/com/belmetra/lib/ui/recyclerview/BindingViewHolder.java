package com.belmetra.lib.ui.recyclerview;

import androidx.databinding.ViewDataBinding;

public class BindingViewHolder<B extends ViewDataBinding, T> extends ItemViewHolder<T> {

  protected final B binding;

  /**
   * The holder's view comes from binding.getRoot(); binding stays reachable for subclasses.
   */
  public BindingViewHolder(B binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void bind(T obj) {
    super.bind(obj);
  }
}
