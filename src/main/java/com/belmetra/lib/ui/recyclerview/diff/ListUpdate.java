/*
 * Adds no state or behaviour: items and ops go straight to ItemUpdate, so this class only gives
 * every list holder one common type to accept.
 */
package com.belmetra.lib.ui.recyclerview.diff;

import com.belmetra.lib.ui.recyclerview.update.ItemUpdate;
import com.belmetra.lib.ui.recyclerview.update.UpdateOp;

import java.util.List;

/**
 * Base of the list data holders ({@link com.belmetra.lib.ui.recyclerview.data.ListData} and its
 * subclasses), so screens can take any of them as one list update.
 *
 * @param <T> item type
 */
public class ListUpdate<T> extends ItemUpdate<T> {

  protected ListUpdate(List<T> items, List<UpdateOp> updateOps) {
    super(items, updateOps);
  }
}
