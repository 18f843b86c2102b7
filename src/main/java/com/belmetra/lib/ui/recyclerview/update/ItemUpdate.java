/*
 * Stores an item list and its update operations; the operations are wrapped read-only once at
 * construction, so callers of getUpdateOps cannot modify them, while getItems returns the very
 * list given.
 */
package com.belmetra.lib.ui.recyclerview.update;

import java.util.Collections;
import java.util.List;

/**
 * Base holder of a list update: the items and the operations leading to them. The item list is
 * kept as passed, not copied.
 *
 * @param <T> item type
 */
public class ItemUpdate<T> implements ListUpdateResult<T> {

  private final List<T> items;
  private final List<UpdateOp> updateOps;

  protected ItemUpdate(List<T> items, List<UpdateOp> updateOps) {
    this.items = items;
    this.updateOps = Collections.unmodifiableList(updateOps);
  }

  @Override
  public List<T> getItems() {
    return items;
  }

  @Override
  public List<UpdateOp> getUpdateOps() {
    return updateOps;
  }
}
