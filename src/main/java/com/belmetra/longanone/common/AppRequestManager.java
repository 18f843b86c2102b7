package com.belmetra.longanone.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Request manager that hands out {@link AppRequestBuilder}s and applies request options
 * as {@link AppRequestOptions}.
 */
public class AppRequestManager extends com.bumptech.glide.RequestManager {

    public AppRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                             com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // The casts in asBitmap, asDrawable and the two load methods below hold only while the
        // base versions build their builders through this method.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * See {@link #as(Class)}.
     */
    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * See {@link #as(Class)}.
     */
    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * See {@link #as(Class)}.
     */
    @Override
    public AppRequestBuilder<Drawable> load(String path) {
        return (AppRequestBuilder<Drawable>) super.load(path);
    }

    /**
     * See {@link #as(Class)}.
     */
    @Override
    public AppRequestBuilder<Drawable> load(byte[] model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Options that are already AppRequestOptions pass through unchanged. Any other options are
        // first copied into a fresh AppRequestOptions, so the base only ever receives that type.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
