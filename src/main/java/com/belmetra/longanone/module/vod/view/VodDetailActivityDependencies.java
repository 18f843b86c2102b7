/*
 * Static setter that stores a NavigationRouter in a VodDetailActivity's vodNavigator field.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.longanone.router.NavigationRouter;

public final class VodDetailActivityDependencies {
    public static void injectSessionStore(VodDetailActivity activity, NavigationRouter vodSession) {
        activity.vodNavigator = vodSession;
    }
}
