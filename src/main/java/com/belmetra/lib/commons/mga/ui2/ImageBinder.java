/*
 * Loads an image string into an ImageView through Glide; a null or empty string clears the
 * drawable instead of starting a load.
 */
package com.belmetra.lib.commons.mga.ui2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapter for images given as a URL or a data: URI.
 */
public class ImageBinder {
    public static void bindImage(ImageView view, String image) {
        if (image == null || image.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(image).into(view);
    }
}
