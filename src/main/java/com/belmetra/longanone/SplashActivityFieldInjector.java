/*
 * Static setters for SplashActivity's protected sessionManager and settings fields;
 * SplashActivity.onCreate reads both, so both must be set before it runs.
 */
package com.belmetra.longanone;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;

public final class SplashActivityFieldInjector {
    public static void setSessionManager(SplashActivity instance, NavigationRouter sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void setSettings(SplashActivity instance, ISettings settings) {
        instance.settings = settings;
    }
}
