/*
 * Every instance points the preference-backed settings at the same named file, so all instances
 * share one store of SettingKeys values.
 */
package com.belmetra.longanone.settings;

import android.content.Context;

import com.belmetra.lib.commons.settings.PreferenceSettings;

/**
 * The app's ISettings: SettingKeys kept in the "app_settings" SharedPreferences file.
 */
public class AppSettings extends PreferenceSettings {

    public static final String PREFS_NAME = "app_settings";

    public AppSettings(Context context) {
        super(context, PREFS_NAME);
    }
}
