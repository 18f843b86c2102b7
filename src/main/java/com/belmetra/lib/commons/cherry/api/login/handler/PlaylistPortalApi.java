/*
 * Implements PortalApi for playlist accounts without any network calls. List queries return new
 * empty lists, downloadVod never calls its sink, and getVodDetail returns the given Vod unchanged.
 * Requests for catch-up and VOD play addresses throw an ApiError whose message explains that a
 * playlist has none. The class holds no state, so any two instances behave the same.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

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
import com.belmetra.lib.commons.cherry.api.repository.PortalApi;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The portal side of an M3U playlist account: a playlist has no guide and no videos on demand.
 * Lists are empty; catch-up and VOD play addresses are an ApiError.
 */
public class PlaylistPortalApi implements PortalApi {

    @Override
    public List<TvEpg> getShortEpg(TvChannel channel, int limit) {
        // A new list on each call, so a caller that adds to it affects no other caller.
        return new ArrayList<>();
    }

    @Override
    public List<TvEpgWeek> getEpgWeekList() {
        return new ArrayList<>();
    }

    @Override
    public List<TvEpg> getEpgList(TvChannel channel, String weekApiIdentity, int pageIndex) {
        return new ArrayList<>();
    }

    @Override
    public MediaURL getCatchupUrl(TvChannel channel, TvEpg epg) throws ApiError {
        // Always throws, whatever channel and programme are passed.
        throw new ApiError("A playlist has no catch-up recordings.");
    }

    @Override
    public List<Vod> getVodPage(VodType type, String category, String keyword, String genre, String year,
                                String letter, VodSortedType sortedType, boolean showAdult, int page) {
        return new ArrayList<>();
    }

    /**
     * The sink is never called, so a VOD download for a playlist account yields no videos.
     */
    @Override
    public void downloadVod(VodType type, VodCategory category, Consumer<List<Vod>> sink) {
        // A playlist has no videos on demand.
    }

    @Override
    public Vod getVodDetail(Vod vod) {
        // Returns the same object, with no details added.
        return vod;
    }

    @Override
    public List<VodSeason> getSeasons(Vod vod) {
        return new ArrayList<>();
    }

    @Override
    public List<VodEpisode> getEpisodes(Vod vod, VodSeason season) {
        return new ArrayList<>();
    }

    @Override
    public MediaURL getMovieUrl(Vod vod) throws ApiError {
        throw new ApiError("A playlist has no videos on demand.");
    }

    @Override
    public MediaURL getEpisodeUrl(Vod vod, VodSeason season, VodEpisode episode) throws ApiError {
        throw new ApiError("A playlist has no videos on demand.");
    }
}
