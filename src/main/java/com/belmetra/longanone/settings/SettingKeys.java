/*
 * Each constant carries the default read while its key has no stored value, and getDefaultValue
 * hands that Object to the settings store. LoginUpdatePeriod's 24L * 60 * 60 * 1000 is 86,400,000
 * ms, one day, and the L makes it a Long instead of an Integer. ParentalOptionsPin is a String, so
 * a leading zero is kept.
 */
package com.belmetra.longanone.settings;

import com.belmetra.lib.commons.settings.SettingKey;

/**
 * The app's setting keys, each with the value read while nothing is stored. The type of the
 * default matches the getter its readers use (Boolean, Integer, Long or String).
 */
public enum SettingKeys implements SettingKey {

    // Router and start
    /** A RouterType constant name; RouterType.valueOf throws on null or any other name. */
    AppRouterType("Normal"),
    IsForceNewStalkerUI(false),
    /** Shows the change-style tile of the home settings row. */
    EnableAppRouter(true),
    /** A ServerMode id (1 to 4); the start path switches on it, so it must name a mode. */
    AppStartMode(1),
    /**
     * AutoLoginService reads this for a boot start; when it is false, that start stops without
     * logging in.
     */
    AutoConnectToLastPortal(true),
    IsFirstTime(true),
    IsDoneMigrateDatabase(false),
    EnableAdSdk(false),

    // Home and VOD data
    ShowAdult(false),
    /** Length of the home rows and the "More" threshold; must be above 0. */
    MainRowMaxCount(20),
    MainXtreamDownloadAllVod(false),
    /** An UpdateMode value: 0 auto, 1 all, 2 focus. */
    VodDataUpdateMode(0),
    /** How many categories download at once; must be above 0. */
    VodDataUpdatePoolSize(2),
    GoogleTvRecommendIptvEnable(true),
    GoogleTvRecommendVodEnable(true),

    // Players
    /** A ChannelNumberOrderMode value: 0 normal, 1 by category. */
    IptvChannelNumberMode(0),
    /** A PlayerType value (PlayerType.fromValue); 0 is the first engine. */
    IptvDefaultPlayer(0),
    /** A PlayerEngine value (PlayerEngine.fromValue); 0 is the first engine. */
    VodDefaultPlayer(0),

    // Parental lock
    ParentalOptionsPin("0000"),

    // Login
    /** A LoginMode code: 0 full update, 1 fast login, 2 period update. */
    LoginUpdateMode(0),
    /** Milliseconds between two downloads in period-update mode. */
    LoginUpdatePeriod(24L * 60 * 60 * 1000),
    /** Index into the start mode's protocols. */
    LoginProtocolIndex(0),
    DefaultLoginRequiredInXtream(true),
    IsIndependentLogin(false),
    SupportChangeMacPrefix(false),
    SupportWebAdd(true),
    EnableMultipleAccountForWebAdd(false),

    // Remote account, written from the licence answer
    EnableRemoteAccount(false),
    ForceDeleteRemoteAccount(false),
    RemoteAccountProtocol(0),
    /**
     * These null defaults read as null until something writes them, so every reader of these keys
     * has to handle null.
     */
    RemoteAccountServerName(null),
    RemoteAccountUrl(null),
    RemoteAccountUsernameMode(0),
    RemoteAccountUsernameExtra(null),
    RemoteAccountPasswordMode(0),
    RemoteAccountPasswordExtra(null),
    ContactInfo(null),
    ContactImage(null);

    /**
     * Typed as Object for all constants, so the type a reader gets follows only the literal given
     * above.
     */
    private final Object defaultValue;

    /**
     * Boxing happens at this call: an int literal arrives as an Integer, 24L as a Long and true as
     * a Boolean.
     */
    SettingKeys(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
