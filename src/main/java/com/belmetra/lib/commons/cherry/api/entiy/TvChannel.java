/*
 * Serializable, logic-free record of one channel's identity, numbering, play address, guide link
 * and per-user flags. Other code fills and reads its public fields directly, and currentEpg may
 * point at a TvEpg for the programme on air.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * A live TV channel or radio station.
 */
public class TvChannel implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    /**
     * Channel number across all channels of its type.
     */
    public int number;
    /**
     * Channel number inside its category.
     */
    public int categoryNumber;
    /**
     * Id of the category the channel is listed in; for playlist accounts this is the TvCategory id
     * built from the group name.
     */
    public long categoryId;
    public String name;
    public String logo;
    /**
     * Play address, or the portal command that resolves to one (Stalker).
     */
    public String url;
    /**
     * The channel's id in the portal's EPG.
     */
    public String epgId;
    /**
     * Name of the chosen aspect ratio, or null for the default.
     */
    public String aspectRatio;
    public boolean isFav;
    public boolean isAdult;
    /**
     * The channel last played.
     */
    public boolean isPlaying;
    /**
     * The portal keeps catch-up recordings for this channel.
     */
    public boolean hasDvr;
    /**
     * Total time watched, in ms.
     */
    public long totalWatch;
    /**
     * The programme on air, when known.
     */
    public TvEpg currentEpg;
}
