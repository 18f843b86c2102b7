/*
 * Static helpers for views, themes, resources and display metrics: hiding the soft keyboard,
 * starting a handler on its own thread, converting dp to pixels, reading theme attributes,
 * building resource URIs, rescaling screen density and showing toasts. Every theme getter goes
 * through resolveThemeAttr.
 */
package com.belmetra.longanone.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Random;

@SuppressWarnings("unused")
public class UiUtils {
    public static void hideSoftInput(@NonNull View token) {
        Context context = token.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token.getWindowToken(), 0);
        }
    }

    /**
     * Starts a new HandlerThread named from the current time and a random number, and returns a
     * handler that runs the callback on it; the thread keeps running until its looper is quit.
     */
    public static Handler createHandler(Handler.Callback callback) {
        String uuid = System.currentTimeMillis() + "" + new Random().nextInt();
        HandlerThread thread = new HandlerThread(uuid);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static boolean getThemeBoolean(@NonNull Context context, int themeAttrId) {
        return resolveThemeAttr(context, themeAttrId).data != 0;
    }

    public static int getThemeInt(@NonNull Context context, int themeAttrId) {
        return resolveThemeAttr(context, themeAttrId).data;
    }


    public static int getThemeDimensionPixelSize(@NonNull Context context, int themeAttrId) {
        TypedValue value = resolveThemeAttr(context, themeAttrId);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    @Nullable
    public static Drawable getThemeDrawable(@NonNull Context context, int themeAttrId) {
        TypedValue value = resolveThemeAttr(context, themeAttrId);
        if (value.resourceId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, value.resourceId);
    }

    public static int getThemeResourceId(@NonNull Context context, int themeAttrId) {
        TypedValue value = resolveThemeAttr(context, themeAttrId);
        return value.resourceId;
    }

    @NonNull
    public static TypedValue resolveThemeAttr(@NonNull Context context, int themeAttrId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(themeAttrId, typedValue, true);
        return typedValue;
    }

    public static String getResourceUri(Context context, int resId) {
        Resources res = context.getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + res.getResourcePackageName(resId) + "/"
                + res.getResourceTypeName(resId) + '/'
                + res.getResourceEntryName(resId);
    }


    /**
     * Changes the shared DisplayMetrics in place so the screen width counts as 960
     * density-independent pixels. A 1920-pixel width gives scale 2.0 and densityDpi 320; a display
     * already at 320 dpi is left as it is.
     */
    public static void adjustDensity(@NonNull Context ctx) {
        final char base = 960; //基准分辨率

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        if (dm.densityDpi == 320) {
            return;
        }
        float scale = dm.widthPixels / (float) base;

        dm.density = scale;
        dm.scaledDensity = scale;
        dm.densityDpi = (int) (160 * scale);
    }

    /**
     * The string wins over the resource id, and the view is hidden only when both are null; it is
     * never made visible again here.
     */
    public static void setTextOrHide(TextView view, String value, Integer resId) {
        if (view == null) {
            return;
        }
        if (value != null) {
            view.setText(value);
            return;
        }
        if (resId != null) {
            view.setText(resId);
            return;
        }
        view.setVisibility(View.GONE);
    }

    public static void showToastRes(Context context, int res) {
        f.a.a.e_2.b(context, res, 0, false).show();
    }

    public static void showToastText(Context context, String text) {
        f.a.a.e_2.c(context, text, 0, false).show();
    }
}
