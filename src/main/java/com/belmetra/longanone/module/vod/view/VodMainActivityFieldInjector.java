/*
 * Static setters that the injection code calls to store a NavigationRouter in the activity's
 * appState field and an ISettings in its settings field.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;

/** Field injection for {@link VodMainActivity}. */
public final class VodMainActivityFieldInjector {

    public static void injectSessionStore(VodMainActivity activity, NavigationRouter appState) {
        activity.appState = appState;
    }

    public static void injectSettings(VodMainActivity activity, ISettings settings) {
        activity.settings = settings;
    }
}
