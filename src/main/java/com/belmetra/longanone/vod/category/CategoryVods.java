/*
 * Bundles one VodType, one VodCategory and the Vod entries that belong to it, set once through the
 * constructor and read back through getters with no other logic.
 */
package com.belmetra.longanone.vod.category;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;

import java.util.List;

public class CategoryVods {
    private final VodType vodType;
    private final VodCategory category;
    /**
     * Stored as passed in, with no copy, so later changes to the caller's list show up through
     * getVods().
     */
    private final List<Vod> vods;

    public CategoryVods(VodType vodType, VodCategory category, List<Vod> vods) {
        this.vodType = vodType;
        this.category = category;
        this.vods = vods;
    }

    public VodCategory getCategory() {
        return category;
    }

    public List<Vod> getVods() {
        return vods;
    }

    public VodType getVodType() {
        return vodType;
    }
}
