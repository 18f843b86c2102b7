package com.belmetra.longanone.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder whose listener, apply and option methods are overridden with copies
 * that return an {@link AppRequestBuilder}, so calls can be chained in either order.
 *
 * @param <TranscodeType> The type of resource to decode (that is, what type the resource
 *                        returned by the request will be cast to when it is loaded).
 */
@SuppressWarnings("CheckResult")
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders come only from code in this package, such as
     * AppRequestManager.as, which passes its own instance as requestManager.
     */
    AppRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override casts the base result back to this type. That holds because the base returns
     * this builder or a clone of it, and cloning keeps the runtime class.
     */
    @Override
    public AppRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Options applied here keep the builder type, so placeholder, error and dontAnimate can
        // follow in any order, as in ViewBindings.loadBigImage and loadIcon.
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#clone()}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The unchecked cast concerns only the generic parameter. The runtime class is unchanged
        // by clone.
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#dontAnimate}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        return (AppRequestBuilder<TranscodeType>)super.dontAnimate();
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#decode}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>)super.decode(clazz);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#diskCacheStrategy}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>)super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#downsample}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>)super.downsample(downsampleStrategy);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#error(int)}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> error(int drawableRes) {
        return (AppRequestBuilder<TranscodeType>)super.error(drawableRes);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#load(Object)}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        // load(Object) accepts any object as the model. load(String) takes a string and
        // load(byte[]) raw bytes, the form ImageLoader.decodeDataUri returns.
        return (AppRequestBuilder<TranscodeType>)super.load(model);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#load(String)}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder<TranscodeType>)super.load(string);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#load(byte[])}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> load(byte[] model) {
        return (AppRequestBuilder<TranscodeType>)super.load(model);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#optionalCenterCrop}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#optionalCenterInside}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#optionalFitCenter}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#override}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#placeholder(int)}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int placeholderId) {
        // The resource id goes through unchanged. A zero id is not rejected here.
        return (AppRequestBuilder<TranscodeType>) super.placeholder(placeholderId);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#priority}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#set}.
     */
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#signature}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#sizeMultiplier}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#skipMemoryCache}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#transform}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * See {@link com.bumptech.glide.RequestBuilder#useAnimationPool}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}
