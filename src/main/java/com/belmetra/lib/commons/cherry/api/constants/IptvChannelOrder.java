package com.belmetra.lib.commons.cherry.api.constants;

/**
 * How a channel list is ordered.
 */
public enum IptvChannelOrder {
    /**
     * The portal's order: by channel number, or by number inside the category when the caller asks
     * for per-category ordering.
     */
    Default
}
