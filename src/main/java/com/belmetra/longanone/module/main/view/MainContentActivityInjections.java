/*
 * Static setter for MainContentActivity's protected sessionStore field, the only field injected
 * into the activity itself.
 */
package com.belmetra.longanone.module.main.view;

import com.belmetra.longanone.router.NavigationRouter;

/**
 * Sets MainContentActivity's own injected field.
 */
public final class MainContentActivityInjections {

    public static void injectSessionStore(MainContentActivity instance, NavigationRouter sessionStore) {
        instance.sessionStore = sessionStore;
    }
}
