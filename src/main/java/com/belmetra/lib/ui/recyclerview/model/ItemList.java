package com.belmetra.lib.ui.recyclerview.model;

import java.util.List;

/**
 * Holder of a list of items.
 *
 * @param <T> item type
 */
public interface ItemList<T> {

  /**
   * Get the items.
   *
   * @return items, as held (not copied)
   */
  List<T> getItems();
}
