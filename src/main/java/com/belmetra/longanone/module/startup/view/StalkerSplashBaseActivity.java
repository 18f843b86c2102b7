/*
 * Redirects injection for StalkerSplashActivity by overriding injectActivity. As a result, both
 * its own context listener and the one SplashComponentActivity registers inject through
 * StalkerSplashActivityInjector instead of SplashActivityInjector. A separate flag keeps that to a
 * single injection however many listeners fire.
 */
package com.belmetra.longanone.module.startup.view;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**

 @see [StalkerSplashActivity]
 */
abstract class StalkerSplashBaseActivity extends SplashActivity {
    private boolean injected6 = false;

    StalkerSplashBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(
            new androidx.activity.contextaware.OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    StalkerSplashBaseActivity.this.injectActivity();
                }
            });
    }

    /**
     * Injects this activity once, when its context becomes available.
     */
    @Override protected void injectActivity() {
        // Both listeners call this on the same context event, so the second call finds the flag
        // set and returns.
        if (!injected6) {
            injected6 = true;
            ((StalkerSplashActivityInjector) (
                (GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectStalkerSplash((StalkerSplashActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
