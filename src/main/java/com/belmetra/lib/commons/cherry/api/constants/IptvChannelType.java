/*
 * Tells TV channels from radio stations and derives the kind from a category's id.
 */
package com.belmetra.lib.commons.cherry.api.constants;

import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;

/**
 * Live TV channels or radio stations.
 */
public enum IptvChannelType {
    Iptv,
    Radio;

    /**
     * Radio for the built-in radio categories, Iptv for every other category (including null).
     */
    public static IptvChannelType of(TvCategory category) {
        // Only ids -11, -12 and -13 give Radio; a portal category such as id 5, or a null
        // category, gives Iptv.
        if (category != null && TvCategory.isRadioCategoryId(category.id)) {
            return Radio;
        }
        return Iptv;
    }
}
