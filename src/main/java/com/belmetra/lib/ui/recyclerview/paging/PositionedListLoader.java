/*
 * Runs one background load per load call and publishes the results through two LiveData fields.
 * Subclasses supply the four abstract loaders, and all of them run on the executor thread in this
 * order: selected item, total, position, pages. The total is posted before any page is requested,
 * so observers can see a new count while the list still holds the previous load. Failures go to
 * errorHandler, which is therefore also called on the executor thread.
 */
package com.belmetra.lib.ui.recyclerview.paging;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Loads a list around a selected item: the selected item first, then every page from the first
 * one up to the page holding the item, so list positions are absolute positions.
 *
 * @param <T> item type
 */
public abstract class PositionedListLoader<T> {

  private static final String TAG = "PositionedListLoader";
  /**
   * Passed to loadItems as the page size, and also the divisor that picks the last page to fetch.
   */
  private static final int PAGE_SIZE = 50;

  protected final ListeningExecutorService executor;
  /** Loaded items, from position 0 on. */
  protected final MutableLiveData<ListData<T>> listData = new MutableLiveData<>();
  /** Total number of items, as told by getTotalCount. */
  protected final MutableLiveData<Integer> totalCountData = new MutableLiveData<>();
  /** The selected item of the last load, or null. */
  protected T currentItem;
  /** Gets load errors when set; otherwise they are logged. */
  protected Consumer<? super Exception> errorHandler;
  /** The last task submitted to the executor. */
  protected Future<?> loadFuture;

  public PositionedListLoader(ListeningExecutorService executor) {
    this.executor = executor;
  }

  /**
   * Position of currentItem in the whole list. Called on the executor after currentItem is set,
   * and only when it is not null.
   *
   * @return position
   */
  protected abstract int getCurrentPosition();

  /**
   * Total number of items. Called on the executor.
   *
   * @return total
   * @throws Exception when loading fails
   */
  protected abstract int getTotalCount() throws Exception;

  /**
   * Loads one page. Called on the executor.
   *
   * @param pageIndex page index, starting at 0
   * @param pageSize page size
   * @return items of the page
   * @throws Exception when loading fails
   */
  protected abstract List<T> loadItems(int pageIndex, int pageSize) throws Exception;

  /**
   * Loads the selected item. Called on the executor.
   *
   * @return selected item or null
   * @throws Exception when loading fails
   */
  protected abstract T loadSelectedItem() throws Exception;

  /**
   * Loads the selected item, the total and the pages up to the selected item on the executor, then
   * posts the total and the list.
   */
  public void load() {
    // Returns at once; the work runs later on the executor, and loadFuture keeps only the newest
    // task.
    loadFuture = executor.submit(this::loadAround);
  }

  private void loadAround() {
    try {
      currentItem = loadSelectedItem();
      totalCountData.postValue(getTotalCount());
      // A null selected item and a negative position both fall back to position 0, which loads
      // only the first page.
      int position = currentItem == null ? 0 : Math.max(0, getCurrentPosition());
      List<T> list = new ArrayList<>();
      // Pages run from 0 to position / PAGE_SIZE inclusive; for position 120 that is 120 / 50 = 2,
      // so pages 0, 1 and 2 are loaded and the item sits at list index 120.
      for (int pageIndex = 0; pageIndex <= position / PAGE_SIZE; pageIndex++) {
        List<T> page = loadItems(pageIndex, PAGE_SIZE);
        if (page == null) {
          break;
        }
        list.addAll(page);
        // A short page marks the end of the data, so no later page is requested even when the
        // position pointed past it.
        if (page.size() < PAGE_SIZE) {
          break;
        }
      }
      // Reached only when every page succeeded; an exception in any step leaves listData
      // untouched, though the total may already be posted.
      listData.postValue(ListData.of(list));
    } catch (Exception e) {
      if (errorHandler != null) {
        errorHandler.accept(e);
      } else {
        Log.w(TAG, "Loading failed", e);
      }
    }
  }
}
