/*
 * Serializable, logic-free link row that ties a channel id to a group id and gives the channel's
 * 1-based place in that group.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * A channel's place in a group category (see IptvCategoryType), such as the favourites.
 */
public class TvCategoryItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long channelId;
    public long groupId;
    /**
     * 1-based position inside the group.
     */
    public int number;
}
