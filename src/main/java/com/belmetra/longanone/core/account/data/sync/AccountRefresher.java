/*
 * Holds five collaborators set once by its only constructor: the app context, executors, router,
 * settings and market component. It has no methods of its own. The fields are protected and final,
 * so subclasses can read them but nothing can reassign them after construction.
 */
package com.belmetra.longanone.core.account.data.sync;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;

/**
 * Handed to AccountManagerViewModel by AppComponent. Nothing in the tree calls a member of it
 * yet, so it holds only what it is given.
 */
public class AccountRefresher {
    protected final AppContext appContext;
    protected final IAppExecutors executors;
    protected final NavigationRouter navigator;
    protected final ISettings settings;
    protected final MarketComponent mgaManager;

    /**
     * Stores each argument exactly as given, with no null checks, so a null collaborator is kept
     * as null.
     */
    public AccountRefresher(AppContext appContext, IAppExecutors executors, NavigationRouter navigator,
                            ISettings settings, MarketComponent mgaManager) {
        this.appContext = appContext;
        this.executors = executors;
        this.navigator = navigator;
        this.settings = settings;
        this.mgaManager = mgaManager;
    }
}
