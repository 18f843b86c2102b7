package com.belmetra.lib.ui.recyclerview.update;

import com.belmetra.lib.ui.recyclerview.model.ItemList;

import java.util.List;

/**
 * A new item list together with the operations that turn the previous list into it. See
 * BaseListAdapter.dispatchUpdates for how the operations reach the adapter.
 *
 * @param <T> item type
 */
public interface ListUpdateResult<T> extends ItemList<T> {

  /**
   * Get the update operations, to be applied in list order.
   *
   * @return update operations
   */
  List<UpdateOp> getUpdateOps();
}
