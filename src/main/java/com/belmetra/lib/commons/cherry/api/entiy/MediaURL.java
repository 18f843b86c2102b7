/*
 * Bundles what a play request yields: the address, a name and an optional advert to play before
 * it.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * A resolved play address, with the advert to show first when the portal sends one.
 */
public class MediaURL implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The address to play.
     */
    public String cmd;
    public String name;
    /**
     * Null when there is no advert.
     */
    public Ad ad;
}
