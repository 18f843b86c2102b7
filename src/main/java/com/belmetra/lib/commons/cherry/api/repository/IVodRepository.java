package com.belmetra.lib.commons.cherry.api.repository;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;

import java.util.List;

/**
 * Local VOD cache operations that callers use as plain functions (method references), so none of
 * them throws a checked exception.
 */
public interface IVodRepository {

    /**
     * The stored copy of the video (favourite, history and progress included), or the video
     * itself when none is stored.
     */
    Vod refreshVod(Vod vod);

    /**
     * Stores the videos, keeping the user's favourite and history marks on ones already stored.
     */
    void saveVodList(List<Vod> vods);
}
