/*
 * Static setters that write App's package-private component and activityTracker fields from
 * outside the instance; neither setter checks for null.
 */
package com.belmetra.longanone;

import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.longanone.router.NavigationRouter;

public final class AppFieldInjector {
    public static void setComponent(App instance, MarketComponent component) {
        instance.component = component;
    }

    public static void setActivityTracker(App instance, NavigationRouter activityTracker) {
        instance.activityTracker = activityTracker;
    }
}
