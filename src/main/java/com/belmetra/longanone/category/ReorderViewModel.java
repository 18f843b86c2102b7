/*
 * Holds the reorder list's state: the current items as ListUpdate values, the Edit or Sort mode,
 * and whether every item is selected. Items are fetched on the disk-I/O executor and published on
 * the main thread. Toggle and move calls then change the ReorderItem objects in place and emit a
 * ListUpdate that describes the change. saveChanges writes the current list back on the disk-I/O
 * executor, closes the dialog on success and posts a category refresh event either way. Subclasses
 * supply fetchItems and saveItems.
 */
package com.belmetra.longanone.category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.common.util.concurrent.ListenableFuture;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.ui.recyclerview.update.ListUpdate;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.router.NavigationRouter;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public abstract class ReorderViewModel extends ViewModel {
  protected final IRepository repository;
  protected final IAppExecutors executors;
  protected final NavigationRouter router;
  protected final EventBus eventBus;
  /**
   * Each value carries the whole list plus a description of what changed. The list read back from
   * here is the same list that later calls mutate.
   */
  protected MutableLiveData<ListUpdate<ReorderItem>> items = new MutableLiveData<>();
  /**
   * Kept so that onCleared can cancel a load that is still running.
   */
  protected ListenableFuture<List<ReorderItem>> loadFuture;
  protected final MutableLiveData<ReorderMode> mode = new MutableLiveData<>(ReorderMode.Edit);
  protected final MutableLiveData<Boolean> selectAll = new MutableLiveData<>(false);

  public ReorderViewModel(IRepository repository, IAppExecutors executors,
      NavigationRouter router, EventBus eventBus) {
    this.repository = repository;
    this.executors = executors;
    this.router = router;
    this.eventBus = eventBus;
  }

  protected abstract List<ReorderItem> fetchItems();

  protected abstract void saveItems(List<ReorderItem> reorderItems);

  public LiveData<ListUpdate<ReorderItem>> getItems() {
    return items;
  }

  public LiveData<Boolean> getSelectAll() {
    return selectAll;
  }

  public LiveData<ReorderMode> getMode() {
    return mode;
  }

  public void loadItems() {
    // fetchItems runs off the main thread, and publishItems is called back on the main-thread
    // executor.
    loadFuture = FutureUtil.asyncTask(this::fetchItems, executors.getDiskIOExecutor());
    FutureUtil.create(loadFuture).onSuccess(this::publishItems)
        .action(executors.getMainThreadExecutor());
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    FutureUtil.cancel(loadFuture);
  }

  private void publishItems(List<ReorderItem> reorderItems) {
    // Rows with a size of 0 or less are dropped, so the positions used by later calls index this
    // filtered list.
    List<ReorderItem> validItems = reorderItems.stream()
        .filter(reorderItem -> reorderItem.getSize() > 0L)
        .collect(Collectors.toList());
    // allMatch is true for an empty stream, so when no valid items remain, select-all reads as
    // checked.
    selectAll.postValue(validItems.stream().allMatch(ReorderItem::isSelected));
    items.postValue(ListUpdate.of(validItems));
  }

  private void saveCurrentItems() {
    List<ReorderItem> reorderItemList = ListDataUtil.getListOrEmpty(items);
    // Nothing is written when the list is missing or empty.
    if (ValueUtil.isListEmpty(reorderItemList)) {
      return;
    }
    saveItems(reorderItemList);
  }

  protected void postItems(List<ReorderItem> list) {
    // Every row is reported as replaced, from index 0 to the list size, so the adapter rebinds all
    // of them.
    items.setValue(ListUpdate.replaceAll(list, 0, list.size()));
  }

  public void saveChanges() {
    // saveCurrentItems runs on the disk-I/O executor, and the callbacks run on the main thread.
    FutureUtil.create(() -> saveCurrentItems(), executors.getDiskIOExecutor())
        .onSuccess(this::onSaveSuccess)
        .onFinish(this::postRefreshEvent)
        .action(executors.getMainThreadExecutor());
  }

  private void onSaveSuccess(Object result) {
    router.closeCurrentDialog();
  }

  private void postRefreshEvent() {
    eventBus.post(EventMessage.create(EventType.RefreshCategoryList));
  }

  public void toggleSelect(int position) {
    List<ReorderItem> reorderItems = ListDataUtil.getListOrEmpty(items);
    // Empty or out-of-range input is ignored without touching select-all or the items.
    if (ValueUtil.isListEmpty(reorderItems) || position < 0 || position >= reorderItems.size()) {
      return;
    }
    ReorderItem reorderItem = reorderItems.get(position);
    reorderItem.setSelected(!reorderItem.isSelected());
    // Deselecting any row clears select-all, while selecting a row rechecks all of them. Example:
    // with three rows of which two are selected, selecting the third sets select-all to true.
    if (ValueUtil.isTrue(selectAll.getValue())) {
      if (!reorderItem.isSelected()) {
        selectAll.setValue(false);
      }
    } else {
      if (reorderItem.isSelected()) {
        selectAll.setValue(reorderItems.stream().allMatch(ReorderItem::isSelected));
      }
    }
    items.setValue(ListUpdate.changed(reorderItems, position));
  }

  protected void moveUp(int position) {
    // Row 0 has no row above it.
    if (position <= 0) {
      return;
    }
    int newPosition = position - 1;
    List<ReorderItem> reorderItems = ListDataUtil.getListOrEmpty(items);
    // Example: moveUp(2) swaps indices 2 and 1 and emits a move from 2 to 1.
    swapItems(reorderItems, position, newPosition);
    items.setValue(ListUpdate.moved(reorderItems, position, newPosition));
  }

  public void toggleSelectAll() {
    // The current select-all flag is flipped, and every row is then set to match the new value.
    boolean value = !ValueUtil.isTrue(this.selectAll);
    selectAll.setValue(value);
    List<ReorderItem> reorderItems = ListDataUtil.getListOrEmpty(items);
    for (ReorderItem reorderItem : reorderItems) {
      reorderItem.setSelected(value);
    }
    postItems(reorderItems);
  }

  /**
   * Exchanges the two rows' stored positions as well as their places in the list, so each stored
   * position stays with its slot. Example: A at index 1 holding position 7 and B at index 0
   * holding 4 end up as A at index 0 holding 4 and B at index 1 holding 7.
   */
  protected void swapItems(List<ReorderItem> reorderItems, int position, int newPosition) {
    ReorderItem reorderItem = reorderItems.get(position);
    ReorderItem swapItem = reorderItems.get(newPosition);
    int tempPos = reorderItem.getPosition();
    reorderItem.setPosition(swapItem.getPosition());
    swapItem.setPosition(tempPos);
    Collections.swap(reorderItems, position, newPosition);
  }

  protected void moveDown(int position) {
    List<ReorderItem> reorderItems = ListDataUtil.getListOrEmpty(items);
    // The last row cannot move down. On an empty list size - 1 is -1, so every non-negative
    // position returns here.
    if (position >= (reorderItems.size() - 1)) {
      return;
    }
    int newPosition = position + 1;
    swapItems(reorderItems, position, newPosition);
    items.setValue(ListUpdate.moved(reorderItems, position, newPosition));
  }

  protected void toggleSortAt(int position) {
    // A missing mode counts as Edit.
    ReorderMode reorderMode = ValueUtil.getValue(mode.getValue(), ReorderMode.Edit);
    switch (reorderMode) {
      case Edit:
        reorderMode = ReorderMode.Sort;
        break;
      case Sort:
        reorderMode = ReorderMode.Edit;
        break;
      default:
        return;
    }
    // The mode flips even when the position check below then fails.
    mode.setValue(reorderMode);
    List<ReorderItem> reorderItems = ListDataUtil.getListOrEmpty(items);
    if (ValueUtil.isListEmpty(reorderItems) || position < 0 || position >= reorderItems.size()) {
      return;
    }
    // Only the given row gets its sorting flag; the other rows keep theirs.
    reorderItems.get(position).setSorting(reorderMode == ReorderMode.Sort);
    items.setValue(ListUpdate.changed(reorderItems, position));
  }
}
