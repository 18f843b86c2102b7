/*
 * Serializable, logic-free record of one season. vodId links it to its Vod, and
 * VodEpisode.seasonId links episodes back to its id.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * A season of a series. Its id is the local database id.
 */
public class VodSeason implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can be null while no database id is set.
     */
    public Long id;
    /**
     * The series this season belongs to.
     */
    public long vodId;
    public String name;
    /**
     * Poster URL.
     */
    public String icon;
    /**
     * Season number as the portal gives it.
     */
    public int number;
    /**
     * The portal's identity of the item (what the portal calls it by); kept by the store.
     */
    public String apiId;
}
