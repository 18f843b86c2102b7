/*
 * A second class named ListData that extends the one in the data package, which is why its
 * superclass is written fully qualified. Its factories choose the update ops: of replaces
 * everything, changed marks one position, and withChanges marks several.
 */
package com.belmetra.lib.ui.recyclerview.paging;

import com.belmetra.lib.ui.recyclerview.update.UpdateOp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List data of the paged loaders, with item-level changes. The list is kept as passed, so a
 * loader may change items in place and publish which positions changed.
 *
 * @param <T> item type
 */
public class ListData<T> extends com.belmetra.lib.ui.recyclerview.data.ListData<T> {

  /**
   * Private, so the static factories are the only way to create one.
   */
  private ListData(List<T> items, List<UpdateOp> updateOps) {
    super(items, updateOps);
  }

  /**
   * List data that replaces the whole list.
   *
   * @param items items
   * @return list data
   */
  public static <T> ListData<T> of(List<T> items) {
    return new ListData<>(items,
        Collections.singletonList(new UpdateOp(UpdateOp.Type.All, 0, 0)));
  }

  /**
   * List data where only the item at the position changed.
   *
   * @param items items
   * @param position changed position
   * @return list data
   */
  public static <T> ListData<T> changed(List<T> items, int position) {
    // E.g. changed(items, 3) gives one Update op at 3 with count 1; the position is not checked
    // against the list size.
    return new ListData<>(items,
        Collections.singletonList(new UpdateOp(UpdateOp.Type.Update, position, 1)));
  }

  /**
   * List data where the listed items changed. An empty change list gives no update operation.
   *
   * @param items items
   * @param type kind of the changes
   * @param changes changed positions
   * @return list data
   */
  public static <T> ListData<T> withChanges(List<T> items, ChangeType type, List<ItemChange> changes) {
    List<UpdateOp> ops = new ArrayList<>(changes.size());
    switch (type) {
      case Refresh:
        for (ItemChange change : changes) {
          // One op per change, even for neighbours: positions 2 and 3 give two ops with count 1,
          // not one op with count 2.
          ops.add(new UpdateOp(UpdateOp.Type.Update, change.getPosition(), 1));
        }
        break;
    }
    return new ListData<>(items, ops);
  }

  /**
   * Same as {@link #getItems()}.
   *
   * @return items
   */
  public List<T> getList() {
    return getItems();
  }
}
