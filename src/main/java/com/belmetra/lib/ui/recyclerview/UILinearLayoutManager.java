package com.belmetra.lib.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetra.lib.commons.deviceutil.QLog;

public class UILinearLayoutManager extends LinearLayoutManager {

  // Add extra space for the off-screen items for layout.
  protected int extraLayoutSpace = 300;

  public UILinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // An IndexOutOfBoundsException from super.onLayoutChildren is logged and dropped, ending that pass without
    // rethrow. Other exceptions still propagate.
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      QLog.e("Bug", "Crash in RecyclerView");
    }
  }

  /**
   * Always returns extraLayoutSpace (300 px), whatever the state.
   */
  @Override
  protected int getExtraLayoutSpace(RecyclerView.State state) {
    return extraLayoutSpace;
  }
}
