/*
 * Reads and writes settings by SettingKey; callers pick the getter that matches the type of the
 * key's default and stored value.
 */
package com.belmetra.lib.commons.settings;

/**
 * Typed app settings. A key with nothing stored reads as its default value.
 */
public interface ISettings {

    boolean getBoolean(SettingKey key);

    int getInt(SettingKey key);

    long getLong(SettingKey key);

    String getString(SettingKey key);

    void putBoolean(SettingKey key, boolean value);

    void putInt(SettingKey key, int value);

    void putString(SettingKey key, String value);
}
