package com.belmetra.longanone.common;

import android.view.View;

import c.h.l.x;

/**
 * Static animations to use for views.
 */
public class ViewAnimations {

    public static void fadeTo(View view,
                              float opacity, long millis) {
        x.d(view)
                .a(opacity)
                .f(millis)
                .l();
    }

    /**
     * Both branches use the fixed 125 figure. The hidden branch always passes 1f and 0, so scale
     * only has an effect when visible is true.
     */
    public static void toggleScaleFade(View view,
                                       float scale, boolean visible) {
        if (visible) {
            x.d(view)
                    .d(scale)
                    .e(scale)
                    .f(125)
                    .o(1)
                    .l();
        } else {
            x.d(view)
                    .d(1f)
                    .e(1f)
                    .f(125)
                    .o(0)
                    .l();
        }
    }

    /**
     * Same chain as the visible branch of toggleScaleFade, but the caller supplies millis instead
     * of 125.
     */
    public static void scaleFadeIn(View view,
                                   float scale, long millis) {
        x.d(view)
                .d(scale)
                .e(scale)
                .f(millis)
                .o(1)
                .l();
    }

    /**
     * Uses 125 as the duration, the same figure as toggleScaleFade.
     */
    public static void slideXDefault(View view, float x) {
        slideX(view, x, 125);
    }

    public static void slideX(View view, float x, long dur) {
        c.h.l.x.d(view)
                .m(x)
                .f(dur)
                .l();
    }

    /**
     * Same 125 default as slideXDefault.
     */
    public static void slideYDefault(View view, float y) {
        slideY(view, y, 125);
    }

    public static void slideY(View view, float y, long dur) {
        c.h.l.x.d(view)
                .n(y)
                .f(dur)
                .l();
    }
}
