package com.belmetra.lib.ui.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView that keeps track of the focused position and debounces key events. */
public class UIRecyclerView extends RecyclerView {

  /**
   * Starts at 0 so the first key event passes the debounce check.
   */
  private long lastKeyTime = 0;
  /**
   * Defaults to 0, so requestFocus targets position 0 until a child takes focus or the value is
   * set.
   */
  private int lastFocusPosition = 0;

  public UIRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Add bottom spacing.
   *
   * @param spacingInPixels spacing in pixels
   */
  public void addBottomSpacing(int spacingInPixels) {
    // Only the bottom offset is set; the other sides stay 0 for every item.
    addItemDecoration(
        new MarginItemDecoration(
            MarginItemDecoration.Side.Bottom, spacingInPixels));
  }

  /**
   * Sets a duration of the item animator to 0, if there is an item animator.
   */
  public void disableItemAnimationDuration() {
    ItemAnimator animator = getItemAnimator();
    if (animator == null) {
      return;
    }
    animator.setChangeDuration(0);
  }

  /** Removes the item animator. */
  public void disableItemAnimator() {
    setItemAnimator(null);
  }

  /**
   * Focuses a child using delay of 10ms.
   *
   * @param position position
   */
  public void focusPositionDelayed(int position) {
    focusPositionAfter(position, 10);
  }

  /**
   * Focuses a child after given delay. {@link #focusChildDelayed} decides the actual focus view.
   *
   * @param position position
   */
  public void focusPositionAfter(int position, long delay) {
    // The position is captured when posting; if the adapter changes before the delay ends, it may
    // point at another item.
    postDelayed(() -> focusChildDelayed(position), delay);
  }

  /**
   * Does the actual focus. Can be overridden if needed.
   *
   * @param position position
   */
  protected void focusChildAt(int position) {
    // Does nothing when there is no layout manager or D gives no view for the position.
    LayoutManager manager = getLayoutManager();
    if (manager == null) {
      return;
    }
    View view = manager.findViewByPosition(position);
    if (view != null) {
      view.requestFocus();
    }
  }

  /**
   * Internal helper method
   *
   * @param position position
   */
  private void focusChildDelayed(int position) {
    focusChildAt(position);
  }

  /**
   * Focuses a child in a posted runnable.
   *
   * @param position position
   */
  public void focusPositionPosted(int position) {
    Runnable focusRunnable = () -> focusChildPosted(position);
    post(focusRunnable);
  }

  /**
   * Internal helper method
   *
   * @param position position
   */
  private void focusChildPosted(int position) {
    focusChildAt(position);
  }

  public void resetLastFocusPosition() {
    lastFocusPosition = 0;
  }

  /**
   * Scrolls to the position and focuses it after a delay.
   *
   * @param position position
   */
  public void scrollToPositionAndFocus(int position) {
    // Focus is posted 10 ms later, so focusChildAt looks up the view only after this call returns.
    scrollToPosition(position);
    focusPositionDelayed(position);
  }

  /**
   * Debounces all key events except key up events.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Key-up events skip the debounce, so a view can get an up whose down was consumed here.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      return super.dispatchKeyEvent(event);
    }
    // Do 80ms debounce
    long now = System.currentTimeMillis();
    // lastKeyTime moves only when an event passes. With repeats every 50 ms, events at 0, 100 and
    // 200 ms pass and those at 50 and 150 are consumed.
    if (now - lastKeyTime > 80) {
      lastKeyTime = now;
      return super.dispatchKeyEvent(event);
    } else {
      // Report events inside the debounce window as handled
      return true;
    }
  }

  public int getLastFocusPosition() {
    return lastFocusPosition;
  }



  /**
   * Keep track of the focused position.
   *
   * @param child child
   * @param focused view
   */
  @Override
  public void requestChildFocus(View child, View focused) {
    super.requestChildFocus(child, focused);
    // super runs first; the position is recorded only for a non-null child.
    if (child != null) {
      lastFocusPosition = getChildViewHolder(child).getAdapterPosition();
    }
  }

  /**
   * Set focus to last focused position.
   *
   * @param direction direction
   * @param previouslyFocusedRect rect
   * @return false if the last focused child was asked to take focus
   */
  @Override
  public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    if (getLayoutManager() == null) {
      return super.requestFocus(direction, previouslyFocusedRect);
    }
    // Hands focus to the remembered child and returns false. The default focus search runs only
    // when D gives no view.
    View lastFocusView = getLayoutManager().findViewByPosition(lastFocusPosition);
    if (lastFocusView != null) {
      lastFocusView.requestFocus();
      return false;
    }
    return super.requestFocus(direction, previouslyFocusedRect);
  }

  /**
   * Sets the adapter; a null adapter is ignored.
   *
   * @param adapter adapter
   * @param <T> type
   */
  public <T> void setAdapter(BaseListAdapter<T> adapter) {
    // This overloads RecyclerView.setAdapter rather than overriding it, so a null passed as a
    // plain Adapter still reaches RecyclerView.
    if (adapter == null) {
      return;
    }
    super.setAdapter(adapter);
  }

  public void setLastFocusPosition(int position) {
    lastFocusPosition = position;
  }
}
