package com.belmetra.lib.ui.recyclerview;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * A simple DiffUtil callback implementation comparing the items of an old and a new list with
 * equals and by their classes.
 */
public class DiffCallback<T> extends DiffUtil.Callback {

  /**
   * Both lists are kept as passed and read during the diff; neither may change until it finishes.
   */
  private final List<T> oldList;
  private final List<T> newList;

  public DiffCallback(List<T> oldList, List<T> newList) {
    this.oldList = oldList;
    this.newList = newList;
  }

  /**
   * Items must be non-null: equals here and getClass in areItemsTheSame are called on them.
   */
  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    // Compare the two items with equals
    return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    // Compare the classes of the two items
    return oldList.get(oldItemPosition).getClass().equals(newList.get(newItemPosition).getClass());
  }

  @Override
  public int getOldListSize() {
    return oldList.size();
  }

  @Override
  public int getNewListSize() {
    return newList.size();
  }
}
