/*
 * Narrows Hilt's activity builder so that activity returns this interface and build yields
 * ViewComponent, letting callers chain without casts.
 */
package com.belmetra.longanone;

import android.app.Activity;

/**
 * Hilt's ActivityComponentBuilder whose build returns this app's ViewComponent, so the real Hilt managers and
 * AppComponent use one builder type.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    @Override
    ActivityComponentBuilder activity(Activity activity);

    @Override
    ViewComponent build();
}
