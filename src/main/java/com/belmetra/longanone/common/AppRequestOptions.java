package com.belmetra.longanone.common;

import android.graphics.Bitmap;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request options whose option methods are overridden with copies that return an
 * {@link AppRequestOptions}, so calls can be chained in either order.
 */
@SuppressWarnings("CheckResult")
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * See {@link com.bumptech.glide.request.RequestOptions#priority}.
     */
    @Override
    public AppRequestOptions priority(com.bumptech.glide.Priority priority) {
        // Every override here only narrows the return type. The casts rely on the base returning
        // this object or a clone of it, and clone keeps the runtime class. Since the class is
        // final, no subclass can change that.
        return (AppRequestOptions)super.priority(priority);
    }

    /**
     * See {@link com.bumptech.glide.request.RequestOptions#set}.
     */
    @Override
    public <Y> AppRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (AppRequestOptions)super.set(option, value);
    }

    /**
     * See {@link com.bumptech.glide.request.RequestOptions#signature}.
     */
    @Override
    public AppRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (AppRequestOptions)super.signature(key);
    }

    /**
     * See {@link com.bumptech.glide.request.RequestOptions#sizeMultiplier}.
     */
    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * See {@link com.bumptech.glide.request.RequestOptions#skipMemoryCache}.
     */
    @Override
    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions)super.skipMemoryCache(skip);
    }

    /**
     * See {@link com.bumptech.glide.request.RequestOptions#transform}.
     */
    @Override
    public AppRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestOptions)super.transform(transformation);
    }

    /**
     * See {@link com.bumptech.glide.request.RequestOptions#useAnimationPool}.
     */
    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions)super.useAnimationPool(flag);
    }

    /**
     * See {@link BaseRequestOptions#apply(BaseRequestOptions)}.
     */
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> o) {
        // AppRequestManager.setRequestOptions sends every foreign options object through this
        // override on a fresh instance, so this cast must hold for every options type it receives.
        return (AppRequestOptions)super.apply(o);
    }

    /**
     * See {@link BaseRequestOptions#autoClone()}.
     */
    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions)super.autoClone();
    }

    /**
     * See {@link BaseRequestOptions#clone()}.
     */
    @Override
    public AppRequestOptions clone() {
        // Object cloning keeps the runtime class, so chained calls on the copy still return
        // AppRequestOptions.
        return (AppRequestOptions)super.clone();
    }

    /**
     * See {@link BaseRequestOptions#decode(Class)}.
     */
    @Override
    public AppRequestOptions decode(Class<?> clazz) {
        return (AppRequestOptions)super.decode(clazz);
    }

    /**
     * See {@link BaseRequestOptions#diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy)}.
     */
    @Override
    public AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions)super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * See {@link BaseRequestOptions#downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy)}.
     */
    @Override
    public AppRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions)super.downsample(downsampleStrategy);
    }

    /**
     * See {@link BaseRequestOptions#error(int)}.
     */
    @Override
    public AppRequestOptions error(int drawableRes) {
        // error and placeholder take drawable resource ids. ViewBindings passes the same
        // background or icon drawable to both.
        return (AppRequestOptions)super.error(drawableRes);
    }

    /**
     * See {@link BaseRequestOptions#lock}.
     */
    @Override
    public AppRequestOptions lock() {
        return (AppRequestOptions)super.lock();
    }

    /**
     * See {@link BaseRequestOptions#optionalCenterCrop}.
     */
    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions)super.optionalCenterCrop();
    }

    /**
     * See {@link BaseRequestOptions#optionalCenterInside}.
     */
    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions)super.optionalCenterInside();
    }

    /**
     * See {@link BaseRequestOptions#optionalFitCenter}.
     */
    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions)super.optionalFitCenter();
    }

    /**
     * See {@link BaseRequestOptions#override(int, int)}.
     */
    @Override
    public AppRequestOptions override(int width, int height) {
        // width and height go to the base unchanged. No range is checked here.
        return (AppRequestOptions)super.override(width, height);
    }

    /**
     * See {@link BaseRequestOptions#placeholder(int)}.
     */
    @Override
    public AppRequestOptions placeholder(int placeholderId) {
        return (AppRequestOptions)super.placeholder(placeholderId);
    }
}
