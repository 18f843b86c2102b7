package com.belmetra.lib.commons.cherry.api.constants;

/**
 * Sort order of a portal VOD list.
 */
public enum VodSortedType {
    /**
     * Newest first, by the time the video was added to the portal.
     */
    AddTime
}
