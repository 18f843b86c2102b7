/*
 * Serializable, logic-free resume record for a movie or an episode, holding the stopped position
 * and length plus the chosen audio and subtitle tracks.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import com.belmetra.lib.commons.cherry.api.constants.VodType;

import java.io.Serializable;

/**
 * Where playback of a movie or an episode stopped. Times are in ms.
 */
public class VodHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until saved; saveHistory returns the id.
     */
    public Long id;
    public long vodId;
    public VodType vodType;
    /**
     * Season and episode ids for series, null for movies.
     */
    public Long seasonDbId;
    public Long episodeDbId;
    /**
     * Where playback stopped, in the same unit as duration.
     */
    public long position;
    public long duration;
    public int audioTrackId;
    public int subtitleId;
    public long lastUpdateTime;
}
