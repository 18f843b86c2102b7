package com.belmetra.longanone.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.r.a_2;

/**
 * Request builder whose listener, apply and option methods are overridden with copies
 * that return an {@link AppRequestBuilder}, so calls can be chained in either order.
 *
 * @param <TranscodeType> The type of resource to decode (that is, what type the resource
 *                        returned by the request will be cast to when it is loaded).
 */
@SuppressWarnings("CheckResult")
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.j<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders come only from code in this package, such as
     * AppRequestManager.f, which passes its own instance as requestManager.
     */
    AppRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.k requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override casts the base result back to this type. That holds because the base returns
     * this builder or a clone of it, and cloning keeps the runtime class.
     */
    @Override
    public AppRequestBuilder<TranscodeType> j0(com.bumptech.glide.r.g_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.j0(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(a_2<?> requestOptions) {
        // Options applied here keep the builder type, so V, j and g can follow in any order, as in
        // ViewBindings.loadBigImage and loadIcon.
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * See {@link com.bumptech.glide.j#clone()}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The unchecked cast concerns only the generic parameter. The runtime class is unchanged
        // by clone.
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }

    /**
     * See {@link com.bumptech.glide.j#g}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> g() {
        return (AppRequestBuilder<TranscodeType>)super.g();
    }

    /**
     * See {@link com.bumptech.glide.j#d}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> d(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>)super.d(clazz);
    }

    /**
     * See {@link com.bumptech.glide.j#e}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> e(com.bumptech.glide.load.o.j diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>)super.e(diskCacheStrategy);
    }

    /**
     * See {@link com.bumptech.glide.j#i}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> i(com.bumptech.glide.load.q.d.l downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>)super.i(downsampleStrategy);
    }

    /**
     * See {@link com.bumptech.glide.j#j}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> j(int drawableRes) {
        return (AppRequestBuilder<TranscodeType>)super.j(drawableRes);
    }

    /**
     * See {@link com.bumptech.glide.j#w0(Object)}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> w0(Object model) {
        // w0 accepts any object as the model. x0 takes a string and y0 raw bytes, the form
        // ImageLoader.decodeDataUri returns.
        return (AppRequestBuilder<TranscodeType>)super.w0(model);
    }

    /**
     * See {@link com.bumptech.glide.j#x0(String)}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> x0(String string) {
        return (AppRequestBuilder<TranscodeType>)super.x0(string);
    }

    /**
     * See {@link com.bumptech.glide.j#y0(byte[])}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> y0(byte[] model) {
        return (AppRequestBuilder<TranscodeType>)super.y0(model);
    }

    /**
     * See {@link com.bumptech.glide.j#P}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> P() {
        return (AppRequestBuilder<TranscodeType>) super.P();
    }

    /**
     * See {@link com.bumptech.glide.j#Q}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> Q() {
        return (AppRequestBuilder<TranscodeType>) super.Q();
    }

    /**
     * See {@link com.bumptech.glide.j#R}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> R() {
        return (AppRequestBuilder<TranscodeType>) super.R();
    }

    /**
     * See {@link com.bumptech.glide.j#U}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> U(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.U(width, height);
    }

    /**
     * See {@link com.bumptech.glide.j#V}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> V(int paceholderId) {
        // The resource id goes through unchanged. A zero id is not rejected here.
        return (AppRequestBuilder<TranscodeType>) super.V(paceholderId);
    }

    /**
     * See {@link com.bumptech.glide.j#W}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> W(com.bumptech.glide.g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.W(priority);
    }

    /**
     * See {@link com.bumptech.glide.j#a0}.
     */
    @Override
    public <Y> AppRequestBuilder<TranscodeType> a0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.a0(option, value);
    }

    /**
     * See {@link com.bumptech.glide.j#b0}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> b0(com.bumptech.glide.load.g_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.b0(key);
    }

    /**
     * See {@link com.bumptech.glide.j#c0}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> c0(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.c0(sizeMultiplier);
    }

    /**
     * See {@link com.bumptech.glide.j#d0}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> d0(boolean useUnlimitedSourceGeneratorsPool) {
        return (AppRequestBuilder<TranscodeType>) super.d0(useUnlimitedSourceGeneratorsPool);
    }

    /**
     * See {@link com.bumptech.glide.j#e0}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> e0(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.e0(transformation);
    }

    /**
     * See {@link com.bumptech.glide.j#i0}.
     */
    @Override
    public AppRequestBuilder<TranscodeType> i0(boolean isTransformationRequired) {
        return (AppRequestBuilder<TranscodeType>) super.i0(isTransformationRequired);
    }
}
