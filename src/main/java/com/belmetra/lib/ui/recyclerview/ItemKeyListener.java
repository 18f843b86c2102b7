package com.belmetra.lib.ui.recyclerview;

import android.view.KeyEvent;

/**
 * Receives the key events delivered to the item view; true consumes them.
 */
public interface ItemKeyListener<T, VH extends ItemViewHolder<T>> {

  /**
   * Called when an item of a RecyclerView receives a key event.
   *
   * @param viewHolder viewHolder
   * @param keyEvent key event
   * @return if the event was handled
   */
  boolean onItemKey(VH viewHolder, KeyEvent keyEvent);
}
