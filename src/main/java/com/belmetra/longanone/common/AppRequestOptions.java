package com.belmetra.longanone.common;

import android.graphics.Bitmap;

import com.bumptech.glide.r.a_2;

/**
 * Request options whose option methods are overridden with copies that return an
 * {@link AppRequestOptions}, so calls can be chained in either order.
 */
@SuppressWarnings("CheckResult")
public final class AppRequestOptions extends com.bumptech.glide.r.h_2 implements Cloneable {

    /**
     * See {@link com.bumptech.glide.r.h_2#W}.
     */
    @Override
    public AppRequestOptions W(com.bumptech.glide.g_2 priority) {
        // Every override here only narrows the return type. The casts rely on the base returning
        // this object or a clone of it, and clone keeps the runtime class. Since the class is
        // final, no subclass can change that.
        return (AppRequestOptions)super.W(priority);
    }

    /**
     * See {@link com.bumptech.glide.r.h_2#a0}.
     */
    @Override
    public <Y> AppRequestOptions a0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (AppRequestOptions)super.a0(option, value);
    }

    /**
     * See {@link com.bumptech.glide.r.h_2#b0}.
     */
    @Override
    public AppRequestOptions b0(com.bumptech.glide.load.g_2 key) {
        return (AppRequestOptions)super.b0(key);
    }

    /**
     * See {@link com.bumptech.glide.r.h_2#c0}.
     */
    @Override
    public AppRequestOptions c0(float sizeMultiplier) {
        return (AppRequestOptions)super.c0(sizeMultiplier);
    }

    /**
     * See {@link com.bumptech.glide.r.h_2#d0}.
     */
    @Override
    public AppRequestOptions d0(boolean useUnlimitedSourceGeneratorsPool) {
        return (AppRequestOptions)super.d0(useUnlimitedSourceGeneratorsPool);
    }

    /**
     * See {@link com.bumptech.glide.r.h_2#e0}.
     */
    @Override
    public AppRequestOptions e0(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (AppRequestOptions)super.e0(transformation);
    }

    /**
     * See {@link com.bumptech.glide.r.h_2#i0}.
     */
    @Override
    public AppRequestOptions i0(boolean isTransformationRequired) {
        return (AppRequestOptions)super.i0(isTransformationRequired);
    }

    /**
     * See {@link a_2#a(a_2)}.
     */
    @Override
    public AppRequestOptions a(a_2<?> o) {
        // AppRequestManager.y sends every foreign options object through this override on a fresh
        // instance, so this cast must hold for every options type it receives.
        return (AppRequestOptions)super.a(o);
    }

    /**
     * See {@link a_2#b()}.
     */
    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions)super.b();
    }

    /**
     * See {@link a_2#clone()}.
     */
    @Override
    public AppRequestOptions clone() {
        // Object cloning keeps the runtime class, so chained calls on the copy still return
        // AppRequestOptions.
        return (AppRequestOptions)super.clone();
    }

    /**
     * See {@link a_2#d(Class)}.
     */
    @Override
    public AppRequestOptions d(Class<?> clazz) {
        return (AppRequestOptions)super.d(clazz);
    }

    /**
     * See {@link a_2#e(com.bumptech.glide.load.o.j)}.
     */
    @Override
    public AppRequestOptions e(com.bumptech.glide.load.o.j diskCacheStrategy) {
        return (AppRequestOptions)super.e(diskCacheStrategy);
    }

    /**
     * See {@link a_2#i(com.bumptech.glide.load.q.d.l)}.
     */
    @Override
    public AppRequestOptions i(com.bumptech.glide.load.q.d.l downsampleStrategy) {
        return (AppRequestOptions)super.i(downsampleStrategy);
    }

    /**
     * See {@link a_2#j}.
     */
    @Override
    public AppRequestOptions j(int drawableRes) {
        // j and V take drawable resource ids. ViewBindings passes the same background or icon
        // drawable to both.
        return (AppRequestOptions)super.j(drawableRes);
    }

    /**
     * See {@link a_2#O}.
     */
    @Override
    public AppRequestOptions O() {
        return (AppRequestOptions)super.O();
    }

    /**
     * See {@link a_2#P}.
     */
    @Override
    public AppRequestOptions P() {
        return (AppRequestOptions)super.P();
    }

    /**
     * See {@link a_2#Q}.
     */
    @Override
    public AppRequestOptions Q() {
        return (AppRequestOptions)super.Q();
    }

    /**
     * See {@link a_2#R}.
     */
    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions)super.R();
    }

    /**
     * See {@link a_2#U(int, int)}.
     */
    @Override
    public AppRequestOptions U(int width, int height) {
        // width and height go to the base unchanged. No range is checked here.
        return (AppRequestOptions)super.U(width, height);
    }

    /**
     * See {@link a_2#V}.
     */
    @Override
    public AppRequestOptions V(int placeholderId) {
        return (AppRequestOptions)super.V(placeholderId);
    }
}
