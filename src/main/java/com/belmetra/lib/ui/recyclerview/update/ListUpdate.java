/*
 * Builds updates carrying exactly one operation, chosen by the static method used; the constructor
 * is private, so these factories are the only way to create one.
 */
package com.belmetra.lib.ui.recyclerview.update;

import java.util.Collections;
import java.util.List;

/**
 * A list together with one update operation describing its last change.
 *
 * @param <T> item type
 */
public class ListUpdate<T> extends ItemUpdate<T> {

  private ListUpdate(List<T> items, UpdateOp op) {
    super(items, Collections.singletonList(op));
  }

  /**
   * The whole list is new.
   *
   * @param items items
   * @return update
   */
  public static <T> ListUpdate<T> of(List<T> items) {
    // Both range values are zero because a Type.All operation has no range to read.
    return new ListUpdate<>(items, new UpdateOp(UpdateOp.Type.All, 0, 0));
  }

  /**
   * The items in the range were replaced in place; the list size is unchanged.
   *
   * @param items items
   * @param positionStart first replaced position
   * @param itemCount number of replaced items
   * @return update
   */
  public static <T> ListUpdate<T> replaceAll(List<T> items, int positionStart, int itemCount) {
    // Same operation type as changed, but with a caller-given count; the range is stored as passed
    // and not compared with items.
    return new ListUpdate<>(items, new UpdateOp(UpdateOp.Type.Update, positionStart, itemCount));
  }

  /**
   * The item at the position changed.
   *
   * @param items items
   * @param position changed position
   * @return update
   */
  public static <T> ListUpdate<T> changed(List<T> items, int position) {
    return new ListUpdate<>(items, new UpdateOp(UpdateOp.Type.Update, position, 1));
  }

  /**
   * The item at fromPosition moved to toPosition; items must already hold the moved order.
   *
   * @param items items
   * @param fromPosition old position
   * @param toPosition new position
   * @return update
   */
  public static <T> ListUpdate<T> moved(List<T> items, int fromPosition, int toPosition) {
    // The two positions fill the start and count slots of UpdateOp: moved(items, 2, 5) yields Move
    // with positionStart 2 and itemCount 5.
    return new ListUpdate<>(items, new UpdateOp(UpdateOp.Type.Move, fromPosition, toPosition));
  }
}
