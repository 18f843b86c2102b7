/*
 * Server modes with stable integer codes 1 to 4.
 */
package com.belmetra.lib.commons.mga;

import com.belmetra.lib.commons.deviceutil.ValueUtil;

public enum ServerMode {
    ALL(1),
    ONLY_XTREAM(2),
    ONLY_STALKER(3),
    MODE_SECRET_SERVER_PRE(4);

    private final int value;

    ServerMode(int value) {
        this.value = value;
    }

    /**
     * Matches on the code, not the ordinal: fromValue(2) gives ONLY_XTREAM, whose ordinal is 1.
     */
    public static ServerMode fromValue(int value) {
        return ValueUtil.find(ServerMode.values(), (index, it) -> {
            return it.value == value;
        });
    }

    public int getValue() {
        return value;
    }
}
