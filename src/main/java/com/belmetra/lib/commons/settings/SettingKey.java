/*
 * An enum gets name() from Enum itself, so an enum key only adds getDefaultValue(), and the
 * constant's name becomes the stored name.
 */
package com.belmetra.lib.commons.settings;

/**
 * A key of ISettings. The app's SettingKeys enums implement it: name() is the stored name, and
 * getDefaultValue() what is read while nothing is stored (a Boolean, a Number or a String, to
 * match the getter used).
 */
public interface SettingKey {

    String name();

    Object getDefaultValue();
}
