/*
 * Carries an advert's play address and its unskippable length as received; the length is text, so
 * callers must parse it.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * An advert played before a video.
 */
public class Ad implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The advert's play address.
     */
    public String cmd;
    /**
     * Seconds that must be watched before the advert can be skipped, as text.
     */
    public String mustWatch;
}
