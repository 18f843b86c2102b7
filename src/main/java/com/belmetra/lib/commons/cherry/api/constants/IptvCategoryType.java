/*
 * Maps each category whose members are kept as item rows to the group id those rows carry; Group
 * uses the favourites category id, -2.
 */
package com.belmetra.lib.commons.cherry.api.constants;

import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;

/**
 * Categories whose members are kept as TvCategoryItem rows (channel id, group id, number) rather
 * than taken from the channels' own category.
 */
public enum IptvCategoryType {
    /**
     * The user's favourites group: its items hold the favourite channels in the user's order.
     */
    Group(TvCategory.ID_FAV);

    /**
     * Fixed per constant; for Group it equals TvCategory.ID_FAV, so favourites item rows and the
     * favourites category share one id.
     */
    private final long id;

    IptvCategoryType(long id) {
        this.id = id;
    }

    /**
     * The group id stored in TvCategoryItem.groupId.
     */
    public long getId() {
        return id;
    }
}
