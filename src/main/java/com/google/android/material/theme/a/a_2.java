/*
 * Wraps a view's context in its materialThemeOverlay theme when one is set, then layers any theme
 * given in the view's attributes on top. c is the entry point. b finds the overlay through attrs,
 * the default style attribute and the default style resource, and a reads the view's own theme.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a_2 {
    /**
     * Index 0 is android:theme and index 1 the library's theme attribute. a returns the first when
     * it is set, otherwise the second; for example, 0 and a theme id give that theme id.
     */
    private static final int[] a = {android.R.attr.theme, R.attr.theme};
    private static final int[] b = {R.attr.materialThemeOverlay};

    private static int a(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, a);
        int appTheme = array.getResourceId(0, 0);
        int materialTheme = array.getResourceId(1, 0);
        array.recycle();
        return appTheme != 0 ? appTheme : materialTheme;
    }

    private static int b(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
        int overlayId = array.getResourceId(0, 0);
        array.recycle();
        return overlayId;
    }

    public static Context c(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayId = b(context, attrs, defStyleAttr, defStyleRes);
        // A context already wrapped with this same overlay is returned unchanged, so repeated
        // calls do not stack the overlay twice.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper) context).getThemeResId() == overlayId;

        if (overlayId != 0 && !alreadyWrapped) {

            Context wrappedContext = new ContextThemeWrapper(context, overlayId);

            // a theme given on the view itself is applied on top of the overlay
            int themeOverlayId = a(context, attrs);
            if (themeOverlayId != 0) {
                wrappedContext.getTheme().applyStyle(themeOverlayId, true);
            }
            return wrappedContext;
        }

        return context;
    }
}
