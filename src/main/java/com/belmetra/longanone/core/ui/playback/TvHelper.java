/*
 * Answers whether the device runs in television UI mode by asking the UiModeManager system service
 * on each call. It keeps the context and settings given at construction.
 */
package com.belmetra.longanone.core.ui.playback;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.belmetra.lib.commons.settings.ISettings;

/**
 * What the device is: a television (leanback UI mode) or not.
 */
public class TvHelper {
    private final Context context;
    private final ISettings settings;

    public TvHelper(Context context, ISettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * A missing UiModeManager service counts as not a television, so the check returns false
     * rather than throwing.
     */
    public boolean isTelevision() {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
