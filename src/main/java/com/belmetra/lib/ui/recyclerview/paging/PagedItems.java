/*
 * The explicit import of data.ListData takes precedence over the same-package paging.ListData, so
 * this class extends the base ListData.
 */
package com.belmetra.lib.ui.recyclerview.paging;

import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.lib.ui.recyclerview.update.UpdateOp;

import java.util.List;

/**
 * The items loaded so far by a paged source, as its readers see them. See {@link PagedList}.
 *
 * @param <T> item type
 */
public class PagedItems<T> extends ListData<T> {

  protected PagedItems(List<T> items, List<UpdateOp> updateOps) {
    super(items, updateOps);
  }
}
