package com.belmetra.lib.commons.cherry.api.constants;

/**
 * The source of a video's descriptive data (plot, rating, images).
 */
public enum VodInfoProvider {
    /**
     * The Movie Database, as most portals report it.
     */
    tmdb
}
