/*
 * Serializable day entry of the guide's week list, with plain getters for the portal identity and
 * the today flag; the identity string goes back to the portal unchanged.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * One day of the guide's week.
 */
public class TvEpgWeek implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The day as the portal names it (for example "2024-05-31"); passed back to getEpgList.
     */
    public String apiIdentity;
    /**
     * Label shown for the day.
     */
    public String name;
    public boolean today;

    public String getApiIdentity() {
        return apiIdentity;
    }

    public boolean isToday() {
        return today;
    }
}
