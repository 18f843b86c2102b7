/*
 * Carries what the player should play: the VOD, its stream URL and, for series, the season,
 * episode and index. Each factory fills one of those shapes. A movie selection leaves season and
 * episode null and index at 0.
 */
package com.belmetra.longanone.playback;

import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;

import java.io.Serializable;

/**
 * Because the class is Serializable, writing it out requires every non-null field's object to be
 * serializable too; otherwise Java throws NotSerializableException.
 */
public class PlaybackSelection implements Serializable {
    public Vod vod;
    public VodSeason season;
    public VodEpisode episode;
    public MediaURL mediaUrl;

    public int index = 0;

    public static PlaybackSelection forMovie(Vod vod, MediaURL mediaURL) {
        PlaybackSelection playableItem = new PlaybackSelection();
        playableItem.vod = vod;
        playableItem.mediaUrl = mediaURL;
        return playableItem;
    }

    public static PlaybackSelection forEpisode(Vod vods, VodSeason season, VodEpisode episode, MediaURL mediaURL, int idx) {
        PlaybackSelection playableItem = new PlaybackSelection();
        playableItem.vod = vods;
        playableItem.season = season;
        playableItem.episode = episode;
        playableItem.mediaUrl = mediaURL;
        playableItem.index = idx;
        return playableItem;
    }
}
