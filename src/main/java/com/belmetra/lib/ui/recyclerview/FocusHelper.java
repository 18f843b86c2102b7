/*
 * Does two independent jobs. moveFocus asks the list's focus search for the next view in a
 * direction and accepts it only when it lies inside the list. attachTo installs one shared scroll
 * listener that turns RecyclerView scroll states into start and stop callbacks.
 */
package com.belmetra.lib.ui.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

/**
 * Moves focus between the items of a list with the D-pad directions, and reports when the list it
 * is attached to starts and stops scrolling.
 */
public class FocusHelper {

  /** Direction of a focus move. */
  public enum Direction {
    Up,
    Down,
    Left,
    Right
  }

  /**
   * Kept as a single field so attachTo can remove exactly this listener from the previous list.
   */
  private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      onScrollStateChange(newState);
    }
  };

  private UIRecyclerView attachedView;
  /**
   * Last state seen, compared with each new state to find idle transitions.
   */
  private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
  private Consumer<UIRecyclerView> onScrollStarted;
  private Consumer<UIRecyclerView> onScrollStopped;

  /**
   * Follows the scrolling of the list. Attaching to the list already attached does nothing;
   * attaching to another list detaches from the previous one.
   *
   * @param recyclerView list
   */
  public void attachTo(UIRecyclerView recyclerView) {
    if (recyclerView == attachedView) {
      return;
    }
    if (attachedView != null) {
      attachedView.removeOnScrollListener(scrollListener);
    }
    attachedView = recyclerView;
    // Seeded from the list, so a list attached mid-scroll reports only its stop, not a start.
    scrollState = recyclerView.getScrollState();
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Called when the attached list leaves the idle state. Each call is followed by one call of the
   * stop callback.
   *
   * @param onScrollStarted callback
   */
  public void setOnScrollStarted(Consumer<UIRecyclerView> onScrollStarted) {
    this.onScrollStarted = onScrollStarted;
  }

  /**
   * Called when the attached list is idle again.
   *
   * @param onScrollStopped callback
   */
  public void setOnScrollStopped(Consumer<UIRecyclerView> onScrollStopped) {
    this.onScrollStopped = onScrollStopped;
  }

  /**
   * Moves focus from the focused item to the next item in the direction. Focus stays where it is
   * when there is no such item, so it never leaves the list.
   *
   * @param recyclerView list
   * @param direction direction
   */
  public void moveFocus(RecyclerView recyclerView, Direction direction) {
    View focused = recyclerView.findFocus();
    // No focused view inside the list means there is nothing to move from.
    if (focused == null) {
      return;
    }
    // RecyclerView.focusSearch lets the layout manager lay out and scroll to the next item.
    View next = recyclerView.focusSearch(focused, toViewDirection(direction));
    // findContainingItemView is null when next lies outside this list's items, e.g. a button
    // beside it, so the current focus is kept.
    if (next != null && recyclerView.findContainingItemView(next) != null) {
      next.requestFocus();
    }
  }

  private void onScrollStateChange(int newState) {
    boolean wasIdle = scrollState == RecyclerView.SCROLL_STATE_IDLE;
    boolean isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
    scrollState = newState;
    // Dragging to settling is one scroll, so only idle transitions are reported.
    if (wasIdle && !isIdle && onScrollStarted != null) {
      // Callbacks get the attached list, not the listener's argument.
      onScrollStarted.accept(attachedView);
    } else if (!wasIdle && isIdle && onScrollStopped != null) {
      onScrollStopped.accept(attachedView);
    }
  }

  private static int toViewDirection(Direction direction) {
    switch (direction) {
      case Up:
        return View.FOCUS_UP;
      case Down:
        return View.FOCUS_DOWN;
      case Left:
        return View.FOCUS_LEFT;
      // The default branch also handles Right, so every enum value maps to a View focus direction.
      default:
        return View.FOCUS_RIGHT;
    }
  }
}
