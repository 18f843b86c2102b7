/*
 * Immutable position wrapper created only through of(); paging ListData.withChanges turns each one
 * into an Update op with count 1.
 */
package com.belmetra.lib.ui.recyclerview.paging;

/** Position of one changed item. */
public class ItemChange {

  private final int position;

  private ItemChange(int position) {
    this.position = position;
  }

  public static ItemChange of(int position) {
    return new ItemChange(position);
  }

  public int getPosition() {
    return position;
  }
}
