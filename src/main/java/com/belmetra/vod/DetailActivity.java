/*
 * An Activity with no code of its own that only holds four dependencies. DetailActivitySetters
 * fills them in, and VodEntryPoint is the injection hook.
 */
package com.belmetra.vod;

import android.app.Activity;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

/**
 * VOD detail screen of the separate vod module. Only injected; nothing in the app starts it (the
 * app opens module.vod.view.VodDetailActivity).
 */
public class DetailActivity extends Activity {
    /**
     * The fields are package-private so the setter class in this package can assign them.
     */
    AppContext appContext;
    /**
     * The field is named sessionStore but holds the NavigationRouter.
     */
    NavigationRouter sessionStore;
    IAppExecutors appExecutors;
    IRepository repository;
}
