/*
 * Names the three login refresh policies and converts each to and from the integer kept in
 * settings.
 */
package com.belmetra.lib.commons.cherry.api.constants;

/**
 * When a login downloads the portal data again. Stored in the settings as its code.
 */
public enum LoginMode {
    /**
     * Every login downloads everything again.
     */
    FullUpdate(0),
    /**
     * A login reuses the stored data and downloads only when nothing has been downloaded yet.
     */
    FastLogin(1),
    /**
     * A login downloads again once the update period has passed since the last download.
     */
    PeriodUpdate(2);

    /**
     * The persisted value, 0, 1 or 2; changing a code changes how stored settings read back.
     */
    private final int code;

    LoginMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The mode with this code; an unknown code gives FullUpdate.
     */
    public static LoginMode of(int code) {
        for (LoginMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        // A stored code such as 7 matches no constant and falls back to FullUpdate, the most
        // complete refresh.
        return FullUpdate;
    }
}
