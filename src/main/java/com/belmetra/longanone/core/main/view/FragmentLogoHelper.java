/*
 * Holds a context and the settings store, both fixed at construction in private final fields, with
 * no other state.
 */
package com.belmetra.longanone.core.main.view;

import android.content.Context;

import com.belmetra.lib.commons.settings.ISettings;

/**
 * The home screen's logo helper, injected into MainFragment with the context and the settings.
 */
public class FragmentLogoHelper {
    private final Context context;
    private final ISettings settings;

    public FragmentLogoHelper(Context context, ISettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
