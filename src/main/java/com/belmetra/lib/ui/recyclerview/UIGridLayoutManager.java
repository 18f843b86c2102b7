/*
 * Grid layout manager with its own smooth-scroll speed and extra off-screen layout space.
 * smoothScrollToPosition builds a new LinearSmoothScroller on each call, and getExtraLayoutSpace
 * reports the extraLayoutSpace field, which subclasses may change.
 */
package com.belmetra.lib.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class UIGridLayoutManager extends GridLayoutManager {

  // Extra layout space in pixels
  protected int extraLayoutSpace = 400;

  public UIGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public UIGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

    RecyclerView.SmoothScroller linearSmoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          @Override
          protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel scrolled: at 400 dpi this gives 0.5 ms, so a 1000-pixel
            // scroll takes about 500 ms.
            return 200f / displayMetrics.densityDpi;
          }
        };

    linearSmoothScroller.setTargetPosition(position);
    startSmoothScroll(linearSmoothScroller);
  }

  @Override
  protected int getExtraLayoutSpace(RecyclerView.State state) {
    return extraLayoutSpace;
  }
}
