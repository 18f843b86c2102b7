/*
 * Serializable holder of the play address of a time-shifted stream.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import java.io.Serializable;

/**
 * A time-shifted stream of a channel.
 */
public class TvTimeShift implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
}
