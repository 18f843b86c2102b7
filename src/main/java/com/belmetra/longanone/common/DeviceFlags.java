/*
 * Static queries about the device: the Android ID from secure settings, and two boolean system
 * properties read through SystemPropertyReader, each defaulting to false.
 */
package com.belmetra.longanone.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts that pick the layout and router variants. The two flags are system properties of
 * the box firmware; on any other device they read as false.
 */
public final class DeviceFlags {
    private static final String PROP_LINUX = "ro.longanone.linux";
    private static final String PROP_CLASSIC_LAYOUT = "ro.longanone.classic_layout";

    private DeviceFlags() {
    }

    /**
     * Returns the ANDROID_ID string from secure settings. It can be null when the setting is
     * absent.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The property is read again on each call, and nothing is cached here.
     */
    public static boolean isLinux() {
        return SystemPropertyReader.getInstance().getBoolean(PROP_LINUX, false);
    }

    public static boolean isClassicLayout() {
        return SystemPropertyReader.getInstance().getBoolean(PROP_CLASSIC_LAYOUT, false);
    }
}
