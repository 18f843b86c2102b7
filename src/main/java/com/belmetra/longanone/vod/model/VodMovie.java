/*
 * Adapts a Vod entity into the Movie model for card display, copying its type, progress and
 * favourite flag, and keeps the original Vod for later use.
 */
package com.belmetra.longanone.vod.model;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;

import java.io.Serializable;

public class VodMovie extends Movie implements Serializable {
    private Vod vod;

    public static VodMovie fromVod(Vod vod) {
        VodMovie movie = new VodMovie();
        // The id and categoryId are narrowed from long with (int) casts, and vod.process becomes
        // the card's progress value.
        movie.setId((int) vod.id);
        movie.setTitle(vod.name);
        movie.setCardImageUrl(vod.image);
        movie.setBackgroundImageUrl(vod.image);
        movie.setVodType(vod.vodType);
        movie.setCategoryId((int) vod.categoryId);
        movie.setAdult(vod.isAdult);
        movie.setProgress(vod.process);
        movie.setFav(vod.isFav);
        movie.setVod(vod);
        return movie;
    }

    public Vod getVod() {
        return vod;
    }

    public void setVod(Vod vod) {
        this.vod = vod;
    }
}
