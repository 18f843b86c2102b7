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
  public void Z0(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // An IndexOutOfBoundsException from super.Z0 is logged and dropped, ending that pass without
    // rethrow. Other exceptions still propagate.
    try {
      super.Z0(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      QLog.e("Bug", "Crash in RecyclerView");
    }
  }

  /**
   * Always returns extraLayoutSpace (300 px), whatever the state.
   */
  @Override
  protected int n2(RecyclerView.State state) {
    return extraLayoutSpace;
  }
}
