/*
 * Adapts a TvChannel into the Movie model so channels can be shown by the same card presenters,
 * and keeps the source channel for later lookup.
 */
package com.belmetra.longanone.vod.model;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;

import java.io.Serializable;

public class TvChannelMovie extends Movie implements Serializable {
    private TvChannel tvChannel;

    public static TvChannelMovie fromTvChannel(TvChannel tvChannel) {
        TvChannelMovie movie = new TvChannelMovie();
        // The long id and categoryId are narrowed with (int) casts, keeping only the low 32 bits.
        // vodType, progress and fav are not set, so they stay null, 0 and false.
        movie.setId((int) tvChannel.id);
        movie.setTitle(tvChannel.name);
        movie.setCardImageUrl(tvChannel.logo);
        // The channel logo serves as both the card image and the background image.
        movie.setBackgroundImageUrl(tvChannel.logo);
        movie.setCategoryId((int) tvChannel.categoryId);
        movie.setAdult(tvChannel.isAdult);
        movie.setTvChannel(tvChannel);
        return movie;
    }

    public TvChannel getTvChannel() {
        return tvChannel;
    }

    public void setTvChannel(TvChannel tvChannel) {
        this.tvChannel = tvChannel;
    }
}
