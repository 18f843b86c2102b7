/*
 * Static setters for StyleSettingsFragment's settings3 and navigator fields; its style list reads
 * settings3, and its selection handler uses navigator to restart.
 */
package com.belmetra.longanone.ui.base.style;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;

public final class StyleSettingsInjector {

    public static void injectSessionStore(StyleSettingsFragment instance, NavigationRouter navigator3) {
        instance.navigator = navigator3;
    }

    public static void injectSettings(StyleSettingsFragment instance, ISettings settings3) {
        instance.settings3 = settings3;
    }

}
