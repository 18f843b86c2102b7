/*
 * loadNext copies the page index, size and generation under the lock and submits runLoad. runLoad
 * calls loadPage without the lock, then, back under it, appends the page to a fresh copy of items
 * and posts the result through onPageLoaded. running blocks a second load, hasMore ends paging
 * after a short page, and generation lets load, reload, reset and release drop late results. All
 * paging state is guarded by the object's lock, and LiveData values are posted, so they can come
 * from the executor thread.
 */
package com.belmetra.lib.ui.recyclerview.paging;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Loads a list page by page on an executor and publishes all items loaded so far in
 * {@link #pageData}. One page loads at a time; a page shorter than the page size is the last one.
 *
 * @param <T> item type
 */
public abstract class PagedListLoader<T> {

  private static final String TAG = "PagedListLoader";

  /** All items loaded so far, posted after each page. */
  protected final MutableLiveData<ListData<T>> pageData = new MutableLiveData<>();

  private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
  private final ListeningExecutorService executor;
  /**
   * Default page size; a page with fewer items than this ends paging.
   */
  private int pageSize = 50;
  private int prefetchDistance = 0;
  private boolean loadMoreEnabled = true;
  // Paging state, guarded by this.
  private List<T> items = new ArrayList<>();
  private int nextPage = 0;
  private boolean hasMore = true;
  /**
   * True from submit until the page is stored or fails; a loadNext call in that window does
   * nothing.
   */
  private boolean running = false;
  private Future<?> loadTask;
  // Bumped by reset and release, so results of an older load are dropped.
  private int generation = 0;

  public PagedListLoader(ListeningExecutorService executor) {
    this.executor = executor;
  }

  /**
   * Loads one page. Runs on the executor.
   *
   * @param pageIndex page index, starting at 0
   * @param pageSize page size
   * @return items of the page
   * @throws Exception when loading fails; the page is then not counted
   */
  protected abstract List<T> loadPage(int pageIndex, int pageSize) throws Exception;

  /**
   * Loads from the first page again. Subclasses may override it, e.g. to publish cached data.
   */
  public synchronized void load() {
    restart();
  }

  /**
   * Loads from the first page again, always through loadPage: unlike {@link #load()} it does not
   * call an overriding load().
   */
  public synchronized void reload() {
    restart();
  }

  /**
   * Loads the next page, or the first one after a reset. Does nothing while a page is loading,
   * after the last page, or after the first page when load more is disabled.
   */
  public synchronized void loadNext() {
    // E.g. after pages 0 and 1 with load more enabled, nextPage is 2 and page 2 is requested; with
    // it disabled, nothing loads after page 0.
    if (running || !hasMore || (nextPage > 0 && !loadMoreEnabled)) {
      return;
    }
    // Values are copied under the lock, so later setters or a reset do not change a load already
    // submitted.
    final int gen = generation;
    final int pageIndex = nextPage;
    final int size = pageSize;
    running = true;
    loading.postValue(true);
    loadTask = executor.submit(() -> runLoad(gen, pageIndex, size));
  }

  /**
   * Cancels a pending load and forgets the loaded pages. The published data stays until the next
   * page replaces it.
   */
  public synchronized void reset() {
    // cancel bumps the generation first, so a page in flight is discarded even if its task has
    // already started.
    cancel();
    items = new ArrayList<>();
    nextPage = 0;
    hasMore = true;
  }

  /** Cancels a pending load; a page still loading is dropped when it arrives. */
  public synchronized void release() {
    cancel();
  }

  /**
   * Called on the executor, after each page, with the paging state already updated. Posts all
   * loaded items: the first page replaces the list, later pages are reported as appended.
   *
   * @param list items of the page just loaded
   * @param totalItem number of items loaded so far, including this page
   */
  protected void onPageLoaded(List<T> list, int totalItem) {
    // Posts the items field, all loaded items, not just the page. E.g. 50 items loaded and a next
    // page of 50: totalItem 100 gives offset 50 and an Add of 50 at 50; on the first page the
    // offset is 0, which replaces the list.
    pageData.postValue(PagedList.of(items, totalItem - list.size(), totalItem));
  }

  /**
   * Get the loaded items (of whatever the loader loads, despite the name).
   *
   * @return list data
   */
  public LiveData<ListData<T>> getChannels() {
    return pageData;
  }

  /**
   * True while a page loads.
   *
   * @return loading state
   */
  public LiveData<Boolean> isLoading() {
    return loading;
  }

  public synchronized void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  /**
   * Stores how many items before the end the list side should ask for the next page. The loader
   * itself does not read it.
   *
   * @param prefetchDistance distance in items
   */
  public synchronized void setPrefetchDistance(int prefetchDistance) {
    this.prefetchDistance = prefetchDistance;
  }

  /**
   * When disabled, only the first page is loaded.
   *
   * @param loadMoreEnabled load more enabled
   */
  public synchronized void setLoadMoreEnabled(boolean loadMoreEnabled) {
    this.loadMoreEnabled = loadMoreEnabled;
  }

  private void restart() {
    reset();
    loadNext();
  }

  private void cancel() {
    generation++;
    running = false;
    if (loadTask != null) {
      // cancel(false) keeps a queued task from running but does not interrupt one already inside
      // loadPage; the generation check catches that case.
      loadTask.cancel(false);
      loadTask = null;
    }
    // Posted even with nothing running, so loading always ends false after reset or release.
    loading.postValue(false);
  }

  private void runLoad(int gen, int pageIndex, int size) {
    List<T> page;
    try {
      // Called outside the lock, so setters, reset and loadNext are not blocked while a page
      // loads.
      page = loadPage(pageIndex, size);
    } catch (Exception e) {
      Log.w(TAG, "Loading page " + pageIndex + " failed", e);
      synchronized (this) {
        // A failed page leaves nextPage as it was, so the next loadNext asks for the same page
        // again.
        if (gen == generation) {
          running = false;
          loading.postValue(false);
        }
      }
      return;
    }
    if (page == null) {
      // A null page counts as empty, which ends paging whenever the page size is above 0.
      page = new ArrayList<>();
    }
    synchronized (this) {
      if (gen != generation) {
        return;
      }
      // A new list each time: the published one may be in use by an adapter.
      List<T> all = new ArrayList<>(items);
      all.addAll(page);
      items = all;
      nextPage = pageIndex + 1;
      // E.g. size 50: a page of 50 keeps hasMore true, and a page of 49 makes it the last one.
      hasMore = page.size() >= size;
      running = false;
      onPageLoaded(page, all.size());
      loading.postValue(false);
    }
  }
}
