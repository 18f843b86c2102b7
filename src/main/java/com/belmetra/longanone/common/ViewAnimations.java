/*
 * Starts short property animations on a view through ViewCompat.animate: alpha fades, scale
 * changes paired with a Z lift, and horizontal or vertical slides. Each value is a target, not an
 * offset, and the default duration is 125 ms.
 */
package com.belmetra.longanone.common;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Static animations to use for views.
 */
public class ViewAnimations {

    public static void fadeTo(View view,
                              float opacity, long millis) {
        ViewCompat.animate(view)
                .alpha(opacity)
                .setDuration(millis)
                .start();
    }

    /**
     * Visible scales to the given factor and lifts translationZ to 1; not visible returns to scale
     * 1 and Z 0, both over 125 ms. Neither branch changes alpha.
     */
    public static void toggleScaleFade(View view,
                                       float scale, boolean visible) {
        if (visible) {
            ViewCompat.animate(view)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(125)
                    .translationZ(1)
                    .start();
        } else {
            ViewCompat.animate(view)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(125)
                    .translationZ(0)
                    .start();
        }
    }

    public static void scaleFadeIn(View view,
                                   float scale, long millis) {
        ViewCompat.animate(view)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(millis)
                .translationZ(1)
                .start();
    }

    public static void slideXDefault(View view, float x) {
        slideX(view, x, 125);
    }

    /**
     * translationX is an absolute offset from the layout position, so calling slideX(view, 40, d)
     * twice leaves the view 40 pixels across, not 80.
     */
    public static void slideX(View view, float x, long dur) {
        ViewCompat.animate(view)
                .translationX(x)
                .setDuration(dur)
                .start();
    }

    public static void slideYDefault(View view, float y) {
        slideY(view, y, 125);
    }

    public static void slideY(View view, float y, long dur) {
        ViewCompat.animate(view)
                .translationY(y)
                .setDuration(dur)
                .start();
    }
}
