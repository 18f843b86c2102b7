/*
 * A ListUpdate built from items plus update ops; of() covers whole-list replacement, and the
 * protected constructor lets subclasses supply finer ops such as single updates or appends.
 */
package com.belmetra.lib.ui.recyclerview.data;

import com.belmetra.lib.ui.recyclerview.diff.ListUpdate;
import com.belmetra.lib.ui.recyclerview.update.UpdateOp;

import java.util.Collections;
import java.util.List;

/**
 * List data published by view models and loaders.
 *
 * @param <T> item type
 */
public class ListData<T> extends ListUpdate<T> {

  protected ListData(List<T> items, List<UpdateOp> updateOps) {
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
}
