/*
 * Pairs each non-portal VOD category with a negative id for storage and lists, and with the text
 * identity used when requesting a VOD list.
 */
package com.belmetra.lib.commons.cherry.api.constants;

/**
 * VOD categories that are not portal categories. Each has a negative id and the identity that
 * getVodList accepts in place of a category id.
 */
public enum SpecialVodCategoryId {
    /**
     * Every category; its identity "*" asks the portal for all videos.
     */
    ALL(-1L, "*"),
    /**
     * The user's favourites.
     */
    Fav(-2L, "fav"),
    /**
     * The watch history.
     */
    History(-3L, "history");

    private final long id;
    /**
     * A text key rather than a number: "*", "fav" or "history".
     */
    private final String identity;

    SpecialVodCategoryId(long id, String identity) {
        this.id = id;
        this.identity = identity;
    }

    public long getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }
}
