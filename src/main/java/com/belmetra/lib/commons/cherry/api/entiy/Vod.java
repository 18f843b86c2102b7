/*
 * Serializable, logic-free record of one movie or series. It carries the portal's metadata as
 * text, the play command, the info provider and per-user state such as favourite, history and
 * watched share.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import com.belmetra.lib.commons.cherry.api.constants.VodInfoProvider;
import com.belmetra.lib.commons.cherry.api.constants.VodType;

import java.io.Serializable;

/**
 * A movie or a series. Xtream series ids are shifted by Integer.MAX_VALUE so that they never equal
 * a movie id.
 */
public class Vod implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    /**
     * Tells whether the record describes a movie or a series; movie and series categories and
     * histories carry the same VodType.
     */
    public VodType vodType;
    public long categoryId;
    public String name;
    /**
     * Poster URL.
     */
    public String image;
    /**
     * Background image URL.
     */
    public String backdrop;
    public String description;
    /**
     * Play address, or the portal command that resolves to one (Stalker).
     */
    public String cmd;
    /**
     * Rating as text, for example "7.4".
     */
    public String rating;
    /**
     * Running time as text.
     */
    public String time;
    public String year;
    /**
     * Age rating as text.
     */
    public String age;
    /**
     * When the portal added the video, as text.
     */
    public String add;
    public String genresText;
    /**
     * The stream protocol the portal gives for the video, for example "http".
     */
    public String protocol;
    public VodInfoProvider vodInfoProvider;
    public boolean isFav;
    /**
     * The video is in the watch history.
     */
    public boolean isHistory;
    public boolean isAdult;
    /**
     * Watched share, 0 to 100.
     */
    public int process;
    /**
     * Number of seasons of a series; stays at the int default of 0 when the portal gives none.
     */
    public int seasonCount;
    /**
     * When the video was last added to the history, in ms.
     */
    public long addHistoryTime;
}
