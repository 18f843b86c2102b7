/*
 * Static setters that each assign one dependency field of DetailActivity. This works only because
 * the class shares its package with the activity.
 */
package com.belmetra.vod;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

/** Field injection for {@link DetailActivity}. */
public final class DetailActivitySetters {
    /**
     * No null check: whatever is passed, null included, is stored as is.
     */
    public static void injectAppContext(DetailActivity activity, AppContext appContext) {
        activity.appContext = appContext;
    }

    public static void injectSessionStore(DetailActivity activity, NavigationRouter sessionStore) {
        activity.sessionStore = sessionStore;
    }

    public static void injectAppExecutors(DetailActivity activity, IAppExecutors appExecutors) {
        activity.appExecutors = appExecutors;
    }

    public static void injectRepository(DetailActivity activity, IRepository repository) {
        activity.repository = repository;
    }
}
