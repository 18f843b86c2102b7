package com.belmetra.lib.commons.cherry.api.db;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;

import java.util.List;

/**
 * Writes to an account's stored videos.
 */
public interface IVodDao {

    /**
     * Inserts the videos, replacing any stored video with the same id and type.
     */
    void saveAll(List<Vod> vods);
}
