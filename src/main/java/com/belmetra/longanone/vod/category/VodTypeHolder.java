/*
 * Wraps a single VodType in an object that can only be built through the static of() factory,
 * because the constructor is private; the value cannot change afterward.
 */
package com.belmetra.longanone.vod.category;

import com.belmetra.lib.commons.cherry.api.constants.VodType;

public class VodTypeHolder {
    private final VodType vodType;

    private VodTypeHolder(VodType type) {
        vodType = type;
    }

    public static VodTypeHolder of(VodType type) {
        return new VodTypeHolder(type);
    }

    public VodType getVodType() {
        return vodType;
    }
}
