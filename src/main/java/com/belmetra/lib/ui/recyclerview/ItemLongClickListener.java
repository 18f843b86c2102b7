package com.belmetra.lib.ui.recyclerview;

/**
 * Returning true consumes the long click, as with View.OnLongClickListener.
 */
public interface ItemLongClickListener<T, VH extends ItemViewHolder<T>> {

  /**
   * Called when an item of a RecyclerView has been long-clicked
   *
   * @param viewHolder viewHolder
   * @return if click handled
   */
  boolean onItemLongClick(VH viewHolder);
}
