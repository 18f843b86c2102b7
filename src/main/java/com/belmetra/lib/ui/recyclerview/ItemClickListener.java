package com.belmetra.lib.ui.recyclerview;

/**
 * T matches the data type held by the view holder VH.
 */
public interface ItemClickListener<T, VH extends ItemViewHolder<T>> {

  /**
   * Called when an item of a RecyclerView has been clicked.
   *
   * @param viewHolder viewHolder
   */
  void onItemClick(VH viewHolder);
}
