/*
 * Static setters that each write one dependency straight into a field of an
 * AndroidTvRedirectViewModel. The fields must therefore be reachable from this package. Each
 * setter stores its argument as given, overwriting any earlier value, and checks nothing.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

public final class AndroidTvRedirectViewModelInjector {

    public static void setAppContext(AndroidTvRedirectViewModel aAndroidTvRedirectViewModel, AppContext appContext) {
        aAndroidTvRedirectViewModel.appContext = appContext;
    }

    public static void setExecutors(AndroidTvRedirectViewModel aAndroidTvRedirectViewModel,
            IAppExecutors executors) {
        aAndroidTvRedirectViewModel.executors = executors;
    }

    public static void setContext(AndroidTvRedirectViewModel aAndroidTvRedirectViewModel, Context context) {
        aAndroidTvRedirectViewModel.context = context;
    }

    public static void setRepository(AndroidTvRedirectViewModel aAndroidTvRedirectViewModel,
            IRepository repository) {
        aAndroidTvRedirectViewModel.repository = repository;
    }

    /**
     * Stores the NavigationRouter into the view model's navigator field, the same way
     * ActivityFieldInjector fills the activity's navigator.
     */
    public static void setSettings(AndroidTvRedirectViewModel aAndroidTvRedirectViewModel, NavigationRouter navigator) {
        aAndroidTvRedirectViewModel.navigator = navigator;
    }
}
