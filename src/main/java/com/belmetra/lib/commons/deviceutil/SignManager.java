/*
 * Stores one string per device key in a private preference file and reads it back for checkSign.
 */
package com.belmetra.lib.commons.deviceutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the auth server's sign for this device in SharedPreferences.
 *
 * <p>This build holds no verification key, so it has no way to prove a sign genuine: both
 * checkSign methods always answer false, and the licence check stays in force.
 */
public class SignManager {

    private static final String PREFS_NAME = "sign_manager";

    private final SharedPreferences preferences;

    /**
     * The device identity (MAC and serial); the sign is stored under it, so a sign saved for
     * another identity is not read back.
     */
    private final String deviceKey;

    public SignManager(Context context, String deviceKey) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.deviceKey = deviceKey;
    }

    public void saveSign(String sign) {
        // apply writes to disk in the background, but getString sees the new value at once.
        preferences.edit().putString(deviceKey, sign).apply();
    }

    public void removeSign() {
        // Only the entry for this device key is removed; other identities' entries stay.
        preferences.edit().remove(deviceKey).apply();
    }

    /**
     * Checks the saved sign; false when none is saved.
     */
    public boolean checkSign() {
        // A changed MAC or serial gives a different key, so nothing is found and this answers
        // false.
        String saved = preferences.getString(deviceKey, null);
        return saved != null && checkSign(saved);
    }

    /**
     * Always false: no key is held to verify the sign against.
     */
    public boolean checkSign(String sign) {
        return false;
    }
}
