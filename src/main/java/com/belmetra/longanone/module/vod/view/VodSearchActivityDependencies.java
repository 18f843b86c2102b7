/*
 * Static setters that store a NavigationRouter in a VodSearchActivity's appState field and an
 * ISettings in its settings2 field.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;

public final class VodSearchActivityDependencies {
    public static void injectSessionStore(VodSearchActivity activity, NavigationRouter vodSession) {
        activity.appState = vodSession;
    }

    public static void injectSettings(VodSearchActivity activity, ISettings settings) {
        activity.settings2 = settings;
    }
}
