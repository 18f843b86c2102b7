/*
 * Runs a key-driven dialog for selecting and reordering rows with the D-pad. setupDialogViews
 * creates the view model, wires the adapter and observers, then starts loading. The view model's
 * item, select-all and mode LiveData drive the list, the select-all button's icon and which key
 * handler is active. Arrow keys go to EditKeyHandler in Edit mode and to SortKeyHandler in Sort
 * mode, and both handlers share pendingKeyCount to throttle presses. Back or Escape saves the
 * current order through the view model.
 */
package com.belmetra.longanone.category;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.binding.ButtonListBaseBinding;
import com.belmetra.longanone.ui.base.BaseFragment;
import com.belmetra.longanone.xtream_pure.R;

import java.util.function.Function;

public abstract class ReorderFragment extends BaseFragment {

  protected ButtonListBaseBinding binding;
  protected ReorderViewModel viewModel;
  protected ReorderAdapter adapter;
  /**
   * Points at editKeyHandler or sortKeyHandler and is swapped by onModeChanged whenever the view
   * model's mode changes.
   */
  protected Function<KeyEvent, Boolean> activeKeyHandler;
  protected EditKeyHandler editKeyHandler = new EditKeyHandler();
  protected SortKeyHandler sortKeyHandler = new SortKeyHandler();
  /**
   * Counts key presses still inside their lock window: each handler's apply adds one and posts a
   * delayed decrement, and onDialogKey drops every key-down while the count is above zero.
   */
  protected int pendingKeyCount;

  /**
   * Called once from setupDialogViews; the subclass decides which items are fetched and how they
   * are saved.
   */
  public abstract ReorderViewModel createViewModel();

  private void onItemClick(ItemViewHolder viewHolder) {
    viewModel.toggleSelect(viewHolder.getPosition());
  }

  private void onSelectAllChanged(Boolean selected) {
    int res = selected ? R.drawable.ic_check_circle_selected
        : R.drawable.ic_check_circle_normal;
    // The icon goes in the right-hand slot, and the other three slots are cleared.
    binding.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
  }

  private void onSelectAllClick(View view) {
    viewModel.toggleSelectAll();
  }

  private void onModeChanged(ReorderMode reorderMode) {
    switch (reorderMode) {
      case Edit:
        activeKeyHandler = editKeyHandler;
        break;
      case Sort:
        activeKeyHandler = sortKeyHandler;
    }

  }

  @Override
  protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Key-up events are left unconsumed; every action below happens on key-down.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      return false;
    }
    // While a recent press is still locked, every key-down, Back included, is consumed and
    // dropped.
    if (pendingKeyCount > 0) {
      return true;
    }
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_ESCAPE:
        // The save runs asynchronously, and the view model closes the dialog only once it
        // succeeds.
        viewModel.saveChanges();
        return true;
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
        // The handler's return value decides whether the view's own focus movement still runs.
        return activeKeyHandler.apply(event);
      default:
        return super.onDialogKey(dialog, keyCode, event);
    }
  }

  @Override
  protected void setupDialogViews() {
    super.setupDialogViews();
    // The view model must exist before the observers below are registered, and binding must
    // already have been inflated by onCreateView.
    viewModel = createViewModel();
    binding.setLifecycleOwner(this);
    // Edit handling matches the view model's initial mode before its LiveData first delivers a
    // value.
    activeKeyHandler = editKeyHandler;
    UIRecyclerView recyclerView = binding.recyclerView;
    recyclerView.disableItemAnimationDuration();
    recyclerView.setFocusedByDefault(true);
    adapter = new ReorderAdapter();
    adapter.setOnItemClickListener(this::onItemClick);
    recyclerView.setAdapter(adapter);
    viewModel.getItems().observe(this, adapter::dispatchUpdates);
    viewModel.getSelectAll().observe(this, this::onSelectAllChanged);
    binding.button.setOnClickListener(this::onSelectAllClick);
    viewModel.getMode().observe(this, this::onModeChanged);
    viewModel.loadItems();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = ButtonListBaseBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  /**
   * Handles arrows in Edit mode. Up and Down move focus between the list and the select-all
   * button, and Left on a list row switches that row into Sort mode. Right and the unhandled cases
   * return false, which leaves normal focus movement to the view.
   */
  class EditKeyHandler implements Function<KeyEvent, Boolean> {

    private void releaseKeyLock() {
      pendingKeyCount--;
    }

    @Override
    public Boolean apply(KeyEvent event) {
      // The 100 ms lock is taken for every arrow press, even when false is returned and default
      // navigation goes ahead.
      pendingKeyCount++;
      binding.recyclerView.postDelayed(this::releaseKeyLock, 100L);
      int position;
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_UP:
          // Up from the first row jumps to the select-all button above the list.
          if (binding.recyclerView.getLastFocusPosition() == 0) {
            binding.button.requestFocus();
            return true;
          }
          break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          if (binding.button.hasFocus()) {
            binding.recyclerView.requestFocus();
            return true;
          }
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          if (binding.button.hasFocus()) {
            return true;
          }
          // Example: Left while row 3 has focus calls toggleSortAt(3), which turns the mode to
          // Sort and marks row 3 as sorting.
          position = binding.recyclerView.getLastFocusPosition();
          viewModel.toggleSortAt(position);
          return true;
      }
      return false;
    }
  }

  /**
   * Handles arrows in Sort mode. Up and Down move the focused row one step and Right leaves Sort
   * mode. All four arrows are consumed, so the view's own focus movement never runs.
   */
  class SortKeyHandler implements Function<KeyEvent, Boolean> {

    private void releaseKeyLock() {
      pendingKeyCount--;
    }

    @Override
    public Boolean apply(KeyEvent event) {
      pendingKeyCount++;
      // This lock lasts 200 ms, twice the Edit-mode lock, to cover the row move.
      binding.recyclerView.postDelayed(this::releaseKeyLock, 200L);
      int lastFocus = binding.recyclerView.getLastFocusPosition();
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_UP:
          // Row 0 cannot move up. The lower bound for Down is checked inside moveDown.
          if (lastFocus != 0) {
            viewModel.moveUp(lastFocus);
          }
          break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          viewModel.moveDown(lastFocus);
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          // Left is consumed with no action in this mode.
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          viewModel.toggleSortAt(lastFocus);
          break;
        default:
          return false;
      }
      return true;
    }
  }
}
