/*
 * Assigns the router into a fragment's field. This works because the class shares the fragment's
 * package and the field is protected.
 */
package com.belmetra.longanone.core.ui.playback.view;

import com.belmetra.longanone.router.NavigationRouter;

/**
 * Static setters for the injected fields of {@link PlaybackFragment}.
 */
public final class PlaybackFragmentInjections {

    public static void injectSessionStore(PlaybackFragment instance, NavigationRouter navigator) {
        instance.navigator = navigator;
    }
}
