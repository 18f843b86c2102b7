/*
 * Stand-in for SpinKitView (com.github.ybq.android.spinkit.SpinKitView, artifact
 * com.github.ybq:Android-SpinKit, which Maven Central does not serve). A plain ProgressBar, the
 * library's own base class, showing the platform's spinner instead of the library's animations.
 * The app calls only View members on it.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
