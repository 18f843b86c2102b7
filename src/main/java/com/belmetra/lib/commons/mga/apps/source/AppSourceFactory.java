/*
 * Builds the AppSource from a Context; the repository calls it once in initialize.
 */
package com.belmetra.lib.commons.mga.apps.source;

import android.content.Context;

public interface AppSourceFactory {
    AppSource createSource(Context context);
}
