package com.belmetra.lib.ui.recyclerview;

/**
 * Called on both gaining and losing focus; hasFocus tells which.
 */
public interface ItemFocusListener<T, VH extends ItemViewHolder<T>> {

  /**
   * Called when an item of a RecyclerView has been focused.
   *
   * @param viewHolder viewHolder
   * @param hasFocus if focus
   */
  void onItemFocusChange(VH viewHolder, boolean hasFocus);
}
