/*
 * Defines what each portal protocol has to provide for live TV, the programme guide, catch-up and
 * video on demand. The repository calls it for every portal request and keeps ids and user marks
 * itself. Implementations must therefore return raw portal data: seasons and episodes come back
 * with only their apiId set, and the repository later feeds those apiIds back into getEpisodes and
 * getEpisodeUrl. The only shared state is the session behind the implementation. That session is
 * reached from several threads with no ordering between calls, except that seasons and episodes
 * must have been fetched before an episode can be played.
 */
package com.belmetra.lib.commons.cherry.api.repository;

import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import java.util.List;
import java.util.function.Consumer;

/**
 * The portal side of a connected account's session. A login handler makes one once it has
 * authenticated and registers it with Repository.setPortal; the repository then sends every call
 * that must reach the portal through it, and adds the user's marks (favourite, history, progress)
 * and local ids itself. Calls come from several background threads at once. Failures are thrown
 * as ApiError with a message the UI can show. Lists are never null.
 */
public interface PortalApi {

    /**
     * The channel's programmes from now on (the one on air first), at most limit; the repository
     * caches them for getEpg. TvEpg.channelId must be channel.id.
     */
    List<TvEpg> getShortEpg(TvChannel channel, int limit) throws ApiError;

    /**
     * The days the guide covers, today included and marked.
     */
    List<TvEpgWeek> getEpgWeekList() throws ApiError;

    /**
     * One page (0-based) of the channel's programmes on the day weekApiIdentity names; an empty
     * list past the last page.
     */
    List<TvEpg> getEpgList(TvChannel channel, String weekApiIdentity, int pageIndex) throws ApiError;

    /**
     * The catch-up address of a past programme of the channel.
     */
    MediaURL getCatchupUrl(TvChannel channel, TvEpg epg) throws ApiError;

    /**
     * The play address of a live channel; by default its stored url (Stalker portals turn their
     * command into a link).
     */
    default MediaURL getChannelUrl(TvChannel channel) throws ApiError {
        // The default passes the stored channel.url through unchanged as cmd, with the channel
        // name. A protocol whose stored value cannot be played directly overrides this method. A
        // null url simply gives a null cmd.
        MediaURL media = new MediaURL();
        media.cmd = channel.url;
        media.name = channel.name;
        return media;
    }

    /**
     * One page (0-based) of videos; arguments as IRepository.getVodList. An empty list past the
     * last page. Vod.id must be stable (Xtream series: series_id + Integer.MAX_VALUE).
     */
    List<Vod> getVodPage(VodType type, String category, String keyword, String genre, String year, String letter,
                         VodSortedType sortedType, boolean showAdult, int page) throws ApiError;

    /**
     * Downloads every video of that type, or of one category when category is not null, handing
     * each batch to sink as it arrives.
     */
    void downloadVod(VodType type, VodCategory category, Consumer<List<Vod>> sink) throws ApiError;

    /**
     * The video with its full details (description, images, rating, seasonCount ...).
     */
    Vod getVodDetail(Vod vod) throws ApiError;

    /**
     * Every season of the series, in order. Each season's id is left null and its apiId set to what
     * getEpisodes needs; the repository gives the local ids.
     */
    List<VodSeason> getSeasons(Vod vod) throws ApiError;

    /**
     * Every episode of the season, in order. The season carries the apiId getSeasons set. Each
     * episode's id and seasonId are left null and its apiId and cmd set; the repository gives the
     * local ids.
     */
    List<VodEpisode> getEpisodes(Vod vod, VodSeason season) throws ApiError;

    /**
     * The play address of a movie.
     */
    MediaURL getMovieUrl(Vod vod) throws ApiError;

    /**
     * The play address of an episode (the episode carries the cmd and apiId getEpisodes set).
     */
    MediaURL getEpisodeUrl(Vod vod, VodSeason season, VodEpisode episode) throws ApiError;
}
