/*
 * Custom View that draws everything in onDraw from two fields: progress scales the filled width,
 * and showCircle switches between a full-height bar and a half-height bar with a knob. The setters
 * invalidate only when the stored value really changes, so repeated equal calls cause no redraw.
 */
package com.belmetra.lib.ui.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar from 0 to 100 in fixed colours: a track, the filled part and, when shown,
 * a round knob at the end of the filled part (e.g. while the bar has focus).
 */
public class ProgressBar extends View {

  private static final int MAX = 100;
  private static final int TRACK_COLOR = 0x4DFFFFFF;
  private static final int PROGRESS_COLOR = 0xFF03A9F4;
  private static final int CIRCLE_COLOR = 0xFFFFFFFF;

  /**
   * One anti-aliased Paint reused for every shape, with its colour switched before each draw.
   */
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int progress = 0;
  private boolean showCircle = false;

  /**
   * The (Context, AttributeSet) constructor is the one that XML inflation calls.
   */
  public ProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets the progress; values are clamped to 0..100.
   *
   * @param progress progress
   */
  public void setProgress(int progress) {
    int value = Math.max(0, Math.min(MAX, progress));
    if (value != this.progress) {
      this.progress = value;
      invalidate();
    }
  }

  /**
   * Shows or hides the knob. With the knob, the bar is drawn half as thick so the knob fits.
   *
   * @param showCircle show the knob
   */
  public void setShowCircle(boolean showCircle) {
    if (showCircle != this.showCircle) {
      this.showCircle = showCircle;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float top = getPaddingTop();
    // Height inside the padding; at zero or less, e.g. before layout, nothing is drawn.
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    if (height <= 0) {
      return;
    }
    float centerY = top + height / 2f;
    float radius = height / 2f;
    // The knob must fit at both ends, so the bar is inset by its radius when it is shown.
    float inset = showCircle ? radius : 0f;
    float left = getPaddingLeft() + inset;
    float right = getWidth() - getPaddingRight() - inset;
    // Padding plus the knob insets can leave no width, and then nothing is drawn.
    if (right <= left) {
      return;
    }
    // E.g. height 20 with the knob: radius 10, thickness 10, and the bar runs from y 5 to 15,
    // centred on 10.
    float thickness = showCircle ? height / 2f : height;
    float barTop = centerY - thickness / 2f;
    float barBottom = centerY + thickness / 2f;
    // Multiplying before dividing keeps the math in float; e.g. left 10, right 190 and progress 50
    // give end 100.
    float end = left + (right - left) * progress / MAX;

    paint.setColor(TRACK_COLOR);
    // Track first, then the filled part over it, then the knob on top.
    canvas.drawRect(left, barTop, right, barBottom, paint);
    paint.setColor(PROGRESS_COLOR);
    canvas.drawRect(left, barTop, end, barBottom, paint);
    if (showCircle) {
      paint.setColor(CIRCLE_COLOR);
      canvas.drawCircle(end, centerY, radius, paint);
    }
  }
}
