package com.belmetra.longanone.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Request manager that hands out {@link AppRequestBuilder}s and applies request options
 * as {@link AppRequestOptions}.
 */
public class AppRequestManager extends com.bumptech.glide.k {

    public AppRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.o.h_2 lifecycle,
                             com.bumptech.glide.o.m requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> f(Class<ResourceType> resourceClass) {
        // The casts in i, n, s and t below hold only while the base versions build their builders
        // through this method.
        return new AppRequestBuilder<>(f, this, resourceClass, g);
    }

    /**
     * See {@link #f(Class)}.
     */
    @Override
    public AppRequestBuilder<Bitmap> i() {
        return (AppRequestBuilder<Bitmap>) super.i();
    }

    /**
     * See {@link #f(Class)}.
     */
    @Override
    public AppRequestBuilder<Drawable> n() {
        return (AppRequestBuilder<Drawable>) super.n();
    }

    /**
     * See {@link #f(Class)}.
     */
    @Override
    public AppRequestBuilder<Drawable> s(String path) {
        return (AppRequestBuilder<Drawable>) super.s(path);
    }

    /**
     * See {@link #f(Class)}.
     */
    @Override
    public AppRequestBuilder<Drawable> t(byte[] model) {
        return (AppRequestBuilder<Drawable>) super.t(model);
    }

    @Override
    protected void y(com.bumptech.glide.r.h_2 options) {
        // Options that are already AppRequestOptions pass through unchanged. Any other options are
        // first copied into a fresh AppRequestOptions, so the base only ever receives that type.
        if (options instanceof AppRequestOptions) {
            super.y(options);
        } else {
            super.y(new AppRequestOptions().a(options));
        }
    }
}
