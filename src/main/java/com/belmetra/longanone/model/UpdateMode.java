/*
 * Update modes keyed by an int value from 0 to 2.
 */
package com.belmetra.longanone.model;

import com.belmetra.lib.commons.deviceutil.ValueUtil;

public enum UpdateMode {
    MODE_UPDATE_AUTO(0),
    MODE_UPDATE_ALL(1),
    MODE_UPDATE_FOCUS(2);

    private final int value;

    UpdateMode(int value) {
        this.value = value;
    }

    /**
     * Finds the mode whose value matches, through ValueUtil.find.
     */
    public static UpdateMode fromValue(int value){
        return ValueUtil.find(values(), (index, mode) -> mode.getValue() == value);
    }

    public int getValue() {
        return value;
    }
}
