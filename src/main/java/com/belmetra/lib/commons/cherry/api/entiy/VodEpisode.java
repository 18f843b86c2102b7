/*
 * Serializable, logic-free record of one episode. It links to its VodSeason through seasonId and
 * carries a play command, playback state and the portal's own identity beside the local id.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * An episode of a season. Its id and seasonId are local database ids, of the same type as
 * VodSeason.id.
 */
public class VodEpisode implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long id;
    /**
     * Must equal the id of the VodSeason that holds the episode.
     */
    public Long seasonId;
    public String name;
    /**
     * Episode number as the portal gives it.
     */
    public int number;
    /**
     * Play address, or the portal command that resolves to one (Stalker).
     */
    public String cmd;
    /**
     * The episode last played in its series.
     */
    public boolean isPlaying;
    /**
     * Watched share, 0 to 100.
     */
    public int process;
    /**
     * The portal's identity of the item (what the portal calls it by); kept by the store.
     */
    public String apiId;
}
