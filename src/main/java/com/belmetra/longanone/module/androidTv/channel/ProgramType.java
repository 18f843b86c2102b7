/*
 * Kinds of home-screen rows, each with a fixed integer code.
 */
package com.belmetra.longanone.module.androidTv.channel;

import com.belmetra.lib.commons.deviceutil.ValueUtil;

public enum ProgramType {
    LiveTv(0),
    Movie(1),
    Series(2);

    private final int value;

    ProgramType(int value) { this.value = value; }

    /**
     * Searches the constants one by one, for example fromValue(1) gives Movie; an unknown code
     * yields whatever ValueUtil.find returns when nothing matches.
     */
    public static ProgramType fromValue(int value) {
        return ValueUtil.find(ProgramType.values(), (index, type) -> type.getValue() == value);
    }

    public int getValue() {
        return value;
    }
}
