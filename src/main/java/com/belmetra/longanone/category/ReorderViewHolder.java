/*
 * Binds one ReorderItem into its row's data-binding layout.
 */
package com.belmetra.longanone.category;

import com.belmetra.lib.ui.recyclerview.BindingViewHolder;
import com.belmetra.longanone.binding.ReorderItemBinding;

public class ReorderViewHolder extends BindingViewHolder<ReorderItemBinding, ReorderItem> {

  public ReorderViewHolder(ReorderItemBinding binding) {
    super(binding);
  }

  @Override
  public void bind(ReorderItem item) {
    super.bind(item);
    binding.setVariable(1, item);
    binding.executePendingBindings();
  }
}
