/*
 * Stores each setting in one private SharedPreferences file under key.name(). Every getter first
 * asks contains(), so a stored value, even false or 0, wins over the key's default, and only an
 * absent key falls back to converting getDefaultValue(). Writes go through apply(), which updates
 * the in-memory values at once and writes to disk in the background.
 */
package com.belmetra.lib.commons.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ISettings kept in one SharedPreferences file, each value under its key's name. A key with
 * nothing stored reads as its default value; a null default reads as false, 0 or null, and a
 * default that is not a Boolean or Number reads as false or 0 from those getters.
 */
public class PreferenceSettings implements ISettings {

    protected final SharedPreferences preferences;

    public PreferenceSettings(Context context, String prefsName) {
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(SettingKey key) {
        if (preferences.contains(key.name())) {
            return preferences.getBoolean(key.name(), false);
        }
        return Boolean.TRUE.equals(key.getDefaultValue());
    }

    @Override
    public int getInt(SettingKey key) {
        if (preferences.contains(key.name())) {
            return preferences.getInt(key.name(), 0);
        }
        Object value = key.getDefaultValue();
        // Any Number default is narrowed, e.g. a Double default of 2.9 reads as 2.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public long getLong(SettingKey key) {
        if (preferences.contains(key.name())) {
            return preferences.getLong(key.name(), 0L);
        }
        Object value = key.getDefaultValue();
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public String getString(SettingKey key) {
        if (preferences.contains(key.name())) {
            return preferences.getString(key.name(), null);
        }
        Object value = key.getDefaultValue();
        // A non-String default is turned into text, e.g. an Integer default of 5 reads as "5".
        return value == null ? null : value.toString();
    }

    @Override
    public void putBoolean(SettingKey key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    @Override
    public void putInt(SettingKey key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    @Override
    public void putString(SettingKey key, String value) {
        // Passing null removes the key from SharedPreferences, so later reads return the key's
        // default again.
        preferences.edit().putString(key.name(), value).apply();
    }
}
