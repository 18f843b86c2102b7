/*
 * Sets up a BlurView to blur the activity's content area behind it, with a default radius of 3 or
 * a caller-given radius, and optionally only when a condition holds.
 */
package com.belmetra.longanone.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import eightbitlab.com.blurview.BlurView;

public class BlurHelper {

    public static void applyBlur(Activity activity, BlurView view) {
        applyBlurRadius(activity, view, 3f);
    }

    public static void applyBlurRadius(Activity activity,
                                       BlurView view,
                                       float radius) {
        // The blur samples the content view inside the decor view, and the decor root's background
        // is set as the frame clear drawable.
        View decor = activity.getWindow().getDecorView();
        ViewGroup rootView = decor.findViewById(android.R.id.content);
        Drawable windowBackground = decor.getRootView().getBackground();

        // Automatic blur updates are switched off, so the blurred image is not refreshed on its
        // own as the content changes.
        view.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new eightbitlab.com.blurview.RenderScriptBlur(activity))
                .setBlurRadius(radius)
                .setBlurAutoUpdate(false)
                .setHasFixedTransformationMatrix(false);
    }

    /**
     * Applies the default blur only when the condition is true.
     */
    public static void applyBlurIf(Activity activity,
                                   BlurView view, boolean condition) {
        if (!condition) return;
        applyBlur(activity, view);
    }
}
