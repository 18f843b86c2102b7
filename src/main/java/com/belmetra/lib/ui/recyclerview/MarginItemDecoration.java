/*
 * Item decoration that sets one side of each item's offset rect to a fixed margin. The constructor
 * stores the margin for the chosen side and -1 for the other three, and getItemOffsets writes only
 * the sides whose value is above -1, leaving the rest as the base call set them.
 */
package com.belmetra.lib.ui.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Useful for adding margins for items. */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {

  private int top;
  private int bottom;
  private int left;
  private int right;

  /**
   * Enumerated for side.
   */
  public enum Side {
    Top,
    Bottom,
    Left,
    Right
  }

  public MarginItemDecoration(Side side, int margin) {
    switch (side) {
      case Top:
        setMargins(margin, -1, -1, -1);
        break;
      case Bottom:
        setMargins(-1, margin, -1, -1);
        break;
      case Left:
        setMargins(-1, -1, margin, -1);
        break;
      case Right:
        setMargins(-1, -1, -1, margin);
        break;
      default:
        throw new IllegalStateException("Unexpected value: " + side);
    }
  }

  private void setMargins(int top, int bottom, int left, int right) {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // A margin of 0 is still applied, since only -1 and below are skipped; a negative margin
    // passed to the constructor is therefore ignored.
    if (top > -1) {
      outRect.top = top;
    }
    if (bottom > -1) {
      outRect.bottom = bottom;
    }
    if (left > -1) {
      outRect.left = left;
    }
    if (right > -1) {
      outRect.right = right;
    }
  }
}
