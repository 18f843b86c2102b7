package com.belmetra.lib.ui.recyclerview;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Can be used with or without data binding. See {@link InflatingListAdapter} for how to use it
 * without data binding. In case of using data binding, see {@link BindingViewHolder}.
 *
 * @param <T> holder data type
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

  private T data;

  public ItemViewHolder(View view) {
    super(view);
  }

  protected boolean selected = false;

  private void dispatchClick(ItemClickListener<T, ItemViewHolder<T>> listener, View v) {
    listener.onItemClick(this);
  }

  private void dispatchFocusChange(ItemFocusListener<T, ItemViewHolder<T>> listener, View v, boolean focus) {
    listener.onItemFocusChange(this, focus);
  }

  private boolean dispatchLongClick(ItemLongClickListener<T, ItemViewHolder<T>> listener, View v) {
    return listener.onItemLongClick(this);
  }

  private boolean dispatchKey(ItemKeyListener<T, ItemViewHolder<T>> listener, View v, int keyCode, KeyEvent event) {
    // keyCode is dropped; listeners read it from event.
    return listener.onItemKey(this, event);
  }

  /**
   * Applies the selected state and stores the data.
   *
   * @param obj item data
   */
  public void bind(T obj) {
    // The holder's own selected flag is reapplied on every bind, so a recycled holder carries it
    // to its next item until setSelectedState changes it.
    itemView.setSelected(selected);
    this.data = obj;
  }

  public T getData() {
    return data;
  }

  public void setClickListener(ItemClickListener<T, ItemViewHolder<T>> clickListener) {
    // A null listener returns early and leaves any earlier listener in place. A non-null one also
    // makes the view focusable.
    if (clickListener == null) {
      return;
    }
    itemView.setFocusable(true);
    itemView.setOnClickListener(v -> dispatchClick(clickListener, v));
  }

  public void setFocusChangeListener(ItemFocusListener<T, ItemViewHolder<T>> focusListener) {
    if (focusListener == null) {
      return;
    }
    itemView.setFocusable(true);
    itemView.setOnFocusChangeListener(
        (v, hasFocus) -> dispatchFocusChange(focusListener, v, hasFocus));
  }

  public void setLongClickListener(ItemLongClickListener<T, ItemViewHolder<T>> longClickListener) {
    if (longClickListener == null) {
      return;
    }
    itemView.setFocusable(true);
    itemView.setLongClickable(true);
    itemView.setOnLongClickListener(v -> dispatchLongClick(longClickListener, v));
  }

  public void setKeyListener(ItemKeyListener<T, ItemViewHolder<T>> keyListener) {
    if (keyListener == null) {
      return;
    }
    itemView.setFocusable(true);
    itemView.setOnKeyListener((v, keyCode, event) -> dispatchKey(keyListener, v, keyCode, event));
  }

  /**
   * Stores the selected state and applies it to the item view.
   *
   * @param selected selected
   */
  public void setSelectedState(boolean selected) {
    // Stored so that the next bind reapplies the same state.
    this.selected = selected;
    itemView.setSelected(selected);
  }
}
