package com.belmetra.longanone.core.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.belmetra.lib.commons.settings.ISettings;

import java.io.File;

/**
 * The logo the home screen shows: the device's /etc/stalker_logo.png when it has one.
 */
public class FragmentLogoHelper {
    private static final String DEVICE_LOGO = "/etc/stalker_logo.png";

    private final Context context;
    private final ISettings settings;

    public FragmentLogoHelper(Context context, ISettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Null when the device has no logo file.
     */
    public Drawable getLogo() {
        File file = new File(DEVICE_LOGO);
        if (!file.canRead()) {
            return null;
        }
        return Drawable.createFromPath(file.getAbsolutePath());
    }
}
