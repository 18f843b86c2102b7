/*
 * Immutable value describing one list change, built by ListUpdate and read through three getters;
 * the constructor stores any values as given, with no range check.
 */
package com.belmetra.lib.ui.recyclerview.update;

/**
 * One change of a list: a type and a range.
 *
 * <p>For {@link Type#Move} the range holds the two positions of the move: positionStart is the
 * position the item moves from and itemCount the position it moves to, so BaseListAdapter can
 * pass both to notifyItemMoved. For {@link Type#All} the range is not read.
 */
public class UpdateOp {

  /** Type of a list change. */
  public enum Type {
    /** The whole list was replaced. */
    All,
    /** Items were inserted. */
    Add,
    /** Items changed in place. */
    Update,
    /** One item moved. */
    Move,
    /** Items were removed. */
    Delete
  }

  /**
   * Never null when built by ListUpdate, which always passes an enum constant.
   */
  private final Type type;
  private final int positionStart;
  private final int itemCount;

  public UpdateOp(Type type, int positionStart, int itemCount) {
    this.type = type;
    this.positionStart = positionStart;
    this.itemCount = itemCount;
  }

  public Type getType() {
    return type;
  }

  public int getPositionStart() {
    return positionStart;
  }

  public int getItemCount() {
    return itemCount;
  }
}
