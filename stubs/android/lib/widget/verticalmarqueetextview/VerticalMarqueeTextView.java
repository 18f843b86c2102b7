/*
 * Stand-in for VerticalMarqueeTextView
 * (android.lib.widget.verticalmarqueetextview.VerticalMarqueeTextView, from a library that
 * Maven Central does not serve). A plain TextView that, while attached and given a speed,
 * scrolls text taller than the view upward and starts over once it has passed.
 */
package android.lib.widget.verticalmarqueetextview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalMarqueeTextView extends TextView {

    private static final long FRAME_MS = 40;

    /** Pixels per second; 0 keeps the text still. */
    private int marqueeSpeed;
    private float offset;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public VerticalMarqueeTextView(Context context) {
        super(context);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Scroll speed in pixels per second; 0 or less stops the scrolling. */
    public void setMarqueeSpeed(int speed) {
        marqueeSpeed = Math.max(0, speed);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    private void restart() {
        removeCallbacks(step);
        offset = 0;
        scrollTo(0, 0);
        if (marqueeSpeed > 0 && isAttachedToWindow()) {
            postDelayed(step, FRAME_MS);
        }
    }

    private void advance() {
        Layout layout = getLayout();
        int textHeight = layout == null ? 0 : layout.getHeight();
        int visibleHeight = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (visibleHeight > 0 && textHeight > visibleHeight) {
            offset += marqueeSpeed * FRAME_MS / 1000f;
            if (offset > textHeight) {
                // the text has left at the top: bring it in again from the bottom
                offset = -visibleHeight;
            }
            scrollTo(0, (int) offset);
        } else if (getScrollY() != 0) {
            offset = 0;
            scrollTo(0, 0);
        }
        if (marqueeSpeed > 0) {
            postDelayed(step, FRAME_MS);
        }
    }
}
