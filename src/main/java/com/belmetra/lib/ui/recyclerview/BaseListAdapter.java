package com.belmetra.lib.ui.recyclerview;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetra.lib.ui.recyclerview.update.ListUpdateResult;
import com.belmetra.lib.ui.recyclerview.update.UpdateOp;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {

  /**
   * All adapters share one HandlerThread named after this class. workerHandler runs on it,
   * mainHandler on the main looper.
   */
  protected final Handler workerHandler;
  protected final Handler mainHandler = new Handler(Looper.getMainLooper());
  protected List<T> items;
  protected ItemClickListener<T, ItemViewHolder<T>> itemClickListener;
  protected ItemFocusListener<T, ItemViewHolder<T>> itemFocusListener;
  protected ItemLongClickListener<T, ItemViewHolder<T>> itemLongClickListener;
  protected ItemKeyListener<T, ItemViewHolder<T>> itemKeyListener;

  // keeps track on the selected position
  protected int selectedPosition = -1;

  // when set, the selection state of item views is left unchanged on bind
  protected boolean selectionLocked = false;

  private static HandlerThread sharedWorkerThread;

  private static synchronized Looper workerLooper() {
    if (sharedWorkerThread == null || !sharedWorkerThread.isAlive()) {
      sharedWorkerThread = new HandlerThread(BaseListAdapter.class.getSimpleName());
      sharedWorkerThread.start();
    }
    return sharedWorkerThread.getLooper();
  }

  public BaseListAdapter(List<T> items) {
    this.items = items;
    workerHandler = new Handler(workerLooper());
  }

  /**
   * Creates the DiffUtil callback for the given lists.
   *
   * @param oldItems old items
   * @param newItems new items
   * @return difference callback
   */
  public DiffUtil.Callback createDiffCallback(List<T> oldItems, List<T> newItems) {
    return new DiffCallback<>(oldItems, newItems);
  }

  /**
   * Get adapter item for position
   *
   * @param pos position
   * @return item for position
   */
  public T getItem(int pos) {
    return items.get(pos);
  }

  /**
   * Get adapter items
   *
   * @return items
   */
  public List<T> getItems() {
    return items;
  }

  /**
   * Sets the selection state and the position tag of the item view and binds the item.
   *
   * @param viewHolder view holder
   * @param position position
   */
  @Override
  public void onBindViewHolder(ItemViewHolder<T> viewHolder, int position) {
    // Apply the selection state unless it is locked
    if (!selectionLocked) {
      // selectedPosition is -1 until a click, so no item is marked selected before one.
      viewHolder.itemView.setSelected(position == selectedPosition);
    }
    // Set tag with the position for later usage
    viewHolder.itemView.setTag(position);
    viewHolder.bind(items.get(position));
  }

  /**
   * Clear all items and call notifyDataSetChanged.
   */
  public void clearItems() {
    items = new ArrayList<>();
    notifyDataSetChanged();
  }

  /**
   * Set items without notifying.
   *
   * @param items items
   */
  public void setItems(List<T> items) {
    // Nothing is notified: the caller must signal the change or RecyclerView keeps the old counts.
    this.items = items;
  }

  /**
   * Set ItemClickListener on every holder item; a click also marks the item position as selected.
   *
   * @param itemClickListener item click listener
   */
  public void setOnItemClickListener(ItemClickListener<T, ItemViewHolder<T>> itemClickListener) {
    // The stored listener is a wrapper, so selectedPosition is updated before the given listener
    // runs. Set it before holders are created.
    this.itemClickListener = viewHolder -> handleItemClick(itemClickListener, viewHolder);
  }

  /**
   * Set ItemFocusListener on every holder item.
   *
   * @param itemFocusListener item focus listener
   */
  public void setOnItemFocusListener(ItemFocusListener<T, ItemViewHolder<T>> itemFocusListener) {
    this.itemFocusListener = itemFocusListener;
  }

  private void handleItemClick(
      ItemClickListener<T, ItemViewHolder<T>> itemClickListener, ItemViewHolder<T> viewHolder) {
    // Bound items are not rebound here, so the previously selected item keeps its look until it is
    // rebound.
    selectedPosition = viewHolder.getAdapterPosition();
    itemClickListener.onItemClick(viewHolder);
  }

  public void dispatchUpdates(ListUpdateResult<T> result) {
    // A missing result or list empties items and calls notifyDataSetChanged() instead of applying any ops.
    if (result == null || result.getItems() == null) {
      items = new ArrayList<>();
      notifyDataSetChanged();
      return;
    }
    // Read before items is replaced, since the All case needs the old size.
    int currentSize = items == null ? 0 : items.size();
    items = result.getItems();
    int resultSize = items.size();
    // Ops run in list order, all after items already holds the new list.
    for (UpdateOp op : result.getUpdateOps()) {
      switch (op.getType()) {
        // 5 old and 3 new gives n(0, 3) then q(3, 2). 3 old and 5 new also gives n(0, 3) then q(3,
        // 2).
        case All:
          if (currentSize == 0) {
            notifyItemRangeInserted(0, resultSize);
          } else if (currentSize == resultSize) {
            notifyItemRangeChanged(0, resultSize);
          } else if (currentSize > resultSize) {
            notifyItemRangeChanged(0, resultSize);
            notifyItemRangeRemoved(resultSize, currentSize - resultSize);
          } else {
            notifyItemRangeChanged(0, currentSize);
            notifyItemRangeInserted(currentSize, resultSize - currentSize);
          }
          break;
        case Add:
          notifyItemRangeInserted(op.getPositionStart(), op.getItemCount());
          break;
        case Update:
          notifyItemRangeChanged(op.getPositionStart(), op.getItemCount());
          break;
        case Move:
          notifyItemMoved(op.getPositionStart(), op.getItemCount());
          break;
        case Delete:
          notifyItemRangeRemoved(op.getPositionStart(), op.getItemCount());
          break;
      }
    }
  }

  /**
   * Sets items with DiffUtil.
   *
   * @param newItems new items
   */
  @Deprecated
  public void setItemsWithDiff(List<T> newItems) {
    if (newItems == null) {
      return;
    }
    // The diff runs on the calling thread. items changes before dispatchUpdatesTo so rebinding
    // reads the new list.
    final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(createDiffCallback(items, newItems));
    this.items = newItems;
    diffResult.dispatchUpdatesTo(this);
  }

  /**
   * Replace current adapter items with new ones. Unnecessary re-binding of all items might happen.
   *
   * @param newItems new list items
   */
  public void replaceItems(List<T> newItems) {
    // Null keeps the current items; clearItems is the way to empty them.
    if (newItems == null) {
      return;
    }
    this.items = newItems;
    notifyDataSetChanged();
  }

  /**
   * Size of the current items; it changes whenever the items are replaced.
   *
   * @return size
   */
  @Override
  public int getItemCount() {
    // items must be non-null here; the constructor and setItems store null without a check.
    return items.size();
  }

  protected boolean isItemSelectable(int viewType) {
    return false;
  }

  @Override
  public long getItemId(int position) {
    // Ids follow positions, not items: an item moved from 2 to 5 changes its id from 2 to 5.
    return position;
  }
}
