/*
 * Always holds exactly one update op, chosen by of() from the offset and the total; the paged
 * loaders publish each load result this way.
 */
package com.belmetra.lib.ui.recyclerview.paging;

import com.belmetra.lib.ui.recyclerview.update.UpdateOp;

import java.util.Collections;
import java.util.List;

/**
 * All items loaded by a paged source, where the items from offset on are the ones just loaded.
 *
 * @param <T> item type
 */
public class PagedList<T> extends PagedItems<T> {

  private PagedList(List<T> items, UpdateOp op) {
    super(items, Collections.singletonList(op));
  }

  /**
   * Offset 0 replaces the whole list. Otherwise the items from offset up to total were appended:
   * for example (items, 14, 28) reports 14 items inserted at 14.
   *
   * @param items all loaded items
   * @param offset position of the first new item
   * @param total number of loaded items
   * @return paged list
   */
  public static <T> PagedList<T> of(List<T> items, int offset, int total) {
    // A negative offset counts like 0 and also replaces the list.
    if (offset <= 0) {
      return new PagedList<>(items, new UpdateOp(UpdateOp.Type.All, 0, 0));
    }
    // The count is total minus offset, e.g. offset 28 and total 30 give an Add of 2 at 28.
    return new PagedList<>(items, new UpdateOp(UpdateOp.Type.Add, offset, total - offset));
  }
}
