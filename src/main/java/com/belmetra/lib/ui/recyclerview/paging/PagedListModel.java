/*
 * Each load is one task on the executor. startLoad bumps the generation, raises a loading flag and
 * submits runLoad. runLoad loads one or more pages without the lock, then, under it, builds a new
 * list that is either appended to the latest published list or replaces it, and posts it with the
 * empty, error and loading flags. reset, refresh, clear and release all go through cancel, so a
 * superseded task finds a newer generation and drops its result.
 */
package com.belmetra.lib.ui.recyclerview.paging;

import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Loads a list page by page on an executor and publishes all loaded items as a {@link PagedList}.
 * One load runs at a time; a page shorter than the page size is the last one.
 *
 * <p>The public methods are synchronized, and a load waits for the lock before it starts, so
 * state a subclass sets in an override (e.g. of reset) is in place before loadPage runs.
 *
 * @param <T> item type
 */
public abstract class PagedListModel<T> {

  private static final String TAG = "PagedListModel";

  /**
   * Also exposed as data, so values a subclass sets or posts on data are still seen by the append
   * in runLoad.
   */
  private final LatestLiveData<PagedList<T>> latestData = new LatestLiveData<>();

  protected final ListeningExecutorService executor;
  /** All loaded items. A further page is appended to its latest value, set or posted. */
  protected final MutableLiveData<PagedList<T>> data = latestData;
  /** True when the last load left the list empty. */
  protected final MutableLiveData<Boolean> showEmpty = new MutableLiveData<>(false);
  /** True when the last load failed. */
  protected final MutableLiveData<Boolean> showError = new MutableLiveData<>(false);
  /** Number of pages loaded, which is also the index of the next page. */
  protected int page = 0;
  protected int pageSize = 14;
  /** Number of items loaded. */
  protected int total = 0;
  /** Whether a further page may exist. */
  protected boolean hasMore = true;
  /** Whether a load delivered data since the last reset or clear. */
  protected boolean selected = false;
  /** The running load, if any; set to null when one of this class's loads ends. */
  protected Future<?> loadTask;

  private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
  private final MutableLiveData<Boolean> loadingMore = new MutableLiveData<>(false);
  /**
   * Follows the last setLoading call for either flag, so it drops to false whenever either kind of
   * load ends.
   */
  private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
  private boolean pagingEnabled = true;
  private boolean loadingEnabled = true;
  private Consumer<Throwable> onErrorListener;
  // Bumped whenever a load starts or is cancelled, so results of an older load are dropped.
  private int generation = 0;

  public PagedListModel(ListeningExecutorService executor) {
    this.executor = executor;
  }

  /**
   * Loads one page. Runs on the executor.
   *
   * @param page page index, starting at 0
   * @param pageSize page size
   * @return items of the page
   * @throws Exception when loading fails
   */
  protected abstract List<T> loadPage(int page, int pageSize) throws Exception;

  /** Starts over from the first page, through {@link #reset()}. */
  public synchronized void load() {
    reset();
  }

  /**
   * Cancels the running load, forgets the loaded pages and loads the first page. The current data
   * stays until the first page replaces it.
   */
  public synchronized void reset() {
    cancel();
    forgetPages();
    // cancel posts false before startLoad posts true; since postValue delivers only the latest
    // pending value, observers usually see just true.
    startLoad(0, 1, loading);
  }

  /**
   * Cancels the running load and loads the pages loaded so far again (at least one, or as many as
   * set by {@link #setPage(int)}), replacing the data.
   */
  public synchronized void refresh() {
    cancel();
    // E.g. three pages loaded: pages 0, 1 and 2 are fetched in one task and replace the list; the
    // loop stops early if a page comes back short.
    startLoad(0, Math.max(page, 1), loading);
  }

  /**
   * Loads the next page, or the first one if none is loaded. Does nothing while a load runs or when
   * there is no further page.
   */
  public synchronized void loadMore() {
    if ((loadTask != null && !loadTask.isDone()) || !hasMore) {
      return;
    }
    // With no page loaded this counts as a first load and raises loading; otherwise it raises
    // loadingMore.
    startLoad(page, 1, page == 0 ? loading : loadingMore);
  }

  /** Cancels the running load, forgets the loaded pages and publishes an empty list. */
  public synchronized void clear() {
    cancel();
    forgetPages();
    // Offset 0 makes this an All op, so observers replace their list with an empty one.
    PagedList<T> empty = PagedList.of(new ArrayList<>(), 0, 0);
    if (Looper.myLooper() == Looper.getMainLooper()) {
      // delivered at once, so a new load's page cannot replace it before it is seen
      data.setValue(empty);
    } else {
      data.postValue(empty);
    }
  }

  /** Cancels the running load; a page still loading is dropped when it arrives. */
  public synchronized void release() {
    cancel();
  }

  public synchronized void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  /**
   * When disabled, only the first page is loaded.
   *
   * @param pagingEnabled paging enabled
   */
  public synchronized void setPagingEnabled(boolean pagingEnabled) {
    this.pagingEnabled = pagingEnabled;
  }

  /**
   * Sets the number of loaded pages, i.e. the next page index; {@link #refresh()} then loads that
   * many pages.
   *
   * @param page page count
   */
  public synchronized void setPage(int page) {
    // Only page changes; total and hasMore stay as they are, and loadMore also starts from this
    // index.
    this.page = page;
  }

  /**
   * When disabled, loads run without setting the loading states to true.
   *
   * @param loadingEnabled loading states enabled
   */
  public synchronized void setLoadingEnabled(boolean loadingEnabled) {
    this.loadingEnabled = loadingEnabled;
  }

  /**
   * Gets every load error, on the executor thread.
   *
   * @param onErrorListener listener
   */
  public synchronized void setOnErrorListener(Consumer<Throwable> onErrorListener) {
    this.onErrorListener = onErrorListener;
  }

  /**
   * Get the loaded items.
   *
   * @return data
   */
  @SuppressWarnings("unchecked")
  public LiveData<PagedItems<T>> getData() {
    // Read-only view: LiveData cannot be set from outside, so the PagedList values are safe to
    // hand out as PagedItems.
    return (LiveData<PagedItems<T>>) (LiveData<?>) data;
  }

  /**
   * True while the first page loads, or while reset or refresh loads.
   *
   * @return loading
   */
  public LiveData<Boolean> getLoading() {
    return loading;
  }

  /**
   * True while a further page loads.
   *
   * @return loading more
   */
  public LiveData<Boolean> getLoadingMore() {
    return loadingMore;
  }

  /**
   * True while any load runs.
   *
   * @return loading state
   */
  public LiveData<Boolean> getLoadingState() {
    return loadingState;
  }

  private void forgetPages() {
    page = 0;
    total = 0;
    hasMore = true;
    selected = false;
    showEmpty.postValue(false);
    showError.postValue(false);
  }

  private void cancel() {
    generation++;
    if (loadTask != null) {
      loadTask.cancel(false);
      loadTask = null;
    }
    setLoading(loading, false);
    setLoading(loadingMore, false);
  }

  private void setLoading(MutableLiveData<Boolean> state, boolean value) {
    // E.g. with loadingEnabled false, setLoading(loading, true) posts nothing, but
    // setLoading(loading, false) still posts false, so a flag raised earlier still drops.
    if (value && !loadingEnabled) {
      return;
    }
    state.postValue(value);
    loadingState.postValue(value);
  }

  private void startLoad(int firstPage, int pageCount, MutableLiveData<Boolean> state) {
    // Pre-increment: this load owns the new generation, and any older task sees a mismatch.
    final int gen = ++generation;
    // The page size is copied now, so setPageSize during the load has no effect on it.
    final int size = pageSize;
    setLoading(state, true);
    loadTask = executor.submit(() -> runLoad(gen, firstPage, pageCount, size, state));
  }

  private void runLoad(int gen, int firstPage, int pageCount, int size,
      MutableLiveData<Boolean> state) {
    final boolean paging;
    synchronized (this) {
      // A newer load or cancel that ran before this task got the lock makes it quit before loading
      // anything.
      if (gen != generation) {
        return;
      }
      // Read once, so toggling paging mid-load does not change this load.
      paging = pagingEnabled;
    }
    List<T> loaded = new ArrayList<>();
    int pages = 0;
    boolean more = true;
    try {
      while (more && pages < pageCount) {
        List<T> items = loadPage(firstPage + pages, size);
        if (items == null) {
          items = new ArrayList<>();
        }
        loaded.addAll(items);
        pages++;
        // With paging disabled, more is false after the first page, so the loop stops and hasMore
        // ends false; with paging on, size 14 and a page of 14 keep the loop going.
        more = paging && items.size() >= size;
      }
    } catch (Exception e) {
      // Pages loaded earlier in this task are discarded; page, total, hasMore and the published
      // list stay as they were.
      Log.w(TAG, "Loading page " + (firstPage + pages) + " failed", e);
      Consumer<Throwable> listener;
      synchronized (this) {
        if (gen != generation) {
          return;
        }
        loadTask = null;
        showError.postValue(true);
        setLoading(state, false);
        listener = onErrorListener;
      }
      // Called after the lock is released, so a slow listener does not hold up the model's
      // synchronized methods.
      if (listener != null) {
        listener.accept(e);
      }
      return;
    }
    synchronized (this) {
      if (gen != generation) {
        return;
      }
      // A new list each time: the published one may be in use by an adapter.
      List<T> all = new ArrayList<>();
      PagedList<T> current = latestData.latest;
      // With firstPage above 0, the new pages go after the latest set or posted list: 14 items
      // there and a page of 14 give offset 14, total 28 and an Add of 14 at 14. A firstPage of 0
      // gives offset 0, which replaces the list.
      if (firstPage > 0 && current != null && current.getItems() != null) {
        all.addAll(current.getItems());
      }
      int offset = all.size();
      all.addAll(loaded);
      // E.g. a refresh of 3 pages that stops after a short second page sets page to 2 and hasMore
      // to false.
      page = firstPage + pages;
      total = all.size();
      hasMore = more;
      selected = true;
      loadTask = null;
      data.postValue(PagedList.of(all, offset, total));
      // Emptiness is judged on the whole list, so a short further page on a non-empty list does
      // not show empty.
      showEmpty.postValue(all.isEmpty());
      showError.postValue(false);
      setLoading(state, false);
    }
  }

  /**
   * Remembers the value last set or posted, which getValue() does not give until a posted value
   * is delivered on the main thread.
   */
  private static class LatestLiveData<V> extends MutableLiveData<V> {
    /**
     * volatile since it is written on whichever thread sets or posts and read on the executor
     * thread.
     */
    volatile V latest;

    @Override
    public void postValue(V value) {
      latest = value;
      super.postValue(value);
    }

    @Override
    public void setValue(V value) {
      latest = value;
      super.setValue(value);
    }
  }
}
