/*
 * Builds a Glide drawable request for an image string through Glide.with(context), using
 * decodeDataUri to choose between a byte model and the string itself.
 */
package com.belmetra.longanone.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import org.apache.commons.codec.binary.Base64;

public class ImageLoader {

    public static com.bumptech.glide.RequestBuilder<Drawable> load(Context context, String imageUrl) {
        // Base64 data URIs are decoded and loaded as bytes; anything else is loaded as a URL.
        byte[] dataUri = decodeDataUri(imageUrl);
        if (dataUri != null) {
            return com.bumptech.glide.Glide.with(context).load(dataUri);
        } else {
            return com.bumptech.glide.Glide.with(context).load(imageUrl);
        }
    }

    public static byte[] decodeDataUri(String imageUrl) {
        if (imageUrl != null && imageUrl.startsWith("data:image")) {
            try {
                final String encodingPrefix = ";base64,";
                int contentStartIndex = imageUrl.indexOf(encodingPrefix);
                // Only a string starting with data:image and containing ;base64, is decoded, and
                // the bytes come from everything after that marker. For
                // "data:image/png;base64,XYZ" the text XYZ is decoded.
                if (contentStartIndex > 0) {
                    return Base64.decodeBase64(imageUrl.substring(contentStartIndex + encodingPrefix.length()));
                }
            } catch (Exception exception) {
                // A decoding exception is logged and falls through to null, so load then passes
                // the original string to Glide.
                Log.v("GlideBuilder", "Error: " + exception + ", uri: " + imageUrl);
            }
        }
        return null;
    }
}
