/*
 * Tells movies from series, whose seasons and episodes are stored separately.
 */
package com.belmetra.lib.commons.cherry.api.constants;

/**
 * The two kinds of video on demand: single movies and series made of seasons and episodes.
 */
public enum VodType {
    Movie,
    Series
}
