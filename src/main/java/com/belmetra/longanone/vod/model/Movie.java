/*
 * Serializable card model shared by the presenters: CardPresenter reads title, description, card
 * image, progress and fav to draw a card, and the VodMovie and TvChannelMovie subclasses fill the
 * fields from backend entities through the setters. Only some fields have getters; coverUrl,
 * videoUrl, description and categoryId are written or compared but never otherwise read here.
 * Equality is by value over most fields rather than by identity.
 */
package com.belmetra.longanone.vod.model;

import com.belmetra.lib.commons.cherry.api.constants.VodType;

import java.io.Serializable;
import java.util.Objects;

public class Movie implements Serializable {
    private int id = -3;
    private String title;
    private  String cardImageUrl;
    private  String backgroundImageUrl;
    private  String coverUrl;
    private  String videoUrl;
    private  String description;
    private VodType vodType;
    private int categoryId;
    private boolean adult;
    /**
     * Never read or written anywhere in this class, and it takes no part in equals or hashCode.
     */
    private boolean hidden = false;
    private int progress = 0;
    private boolean fav = false;

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public int getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Movie movie = (Movie) o;
        // Progress takes part in equality but not in hashCode, and hidden takes part in neither.
        // Two movies that differ only in progress are unequal but may share a hash, which is still
        // consistent because every hashed field is also compared.
        return id == movie.id &&
                vodType == movie.vodType &&
                categoryId == movie.categoryId &&
                adult == movie.adult &&
                progress == movie.progress &&
                fav == movie.fav &&
                title.equals(movie.title) &&
                Objects.equals(cardImageUrl, movie.cardImageUrl) &&
                Objects.equals(backgroundImageUrl, movie.backgroundImageUrl) &&
                Objects.equals(coverUrl, movie.coverUrl) &&
                Objects.equals(videoUrl, movie.videoUrl) &&
                Objects.equals(description, movie.description);
    }

    public boolean isFav() {
        return fav;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, cardImageUrl, backgroundImageUrl, coverUrl, videoUrl, description, vodType, categoryId, adult, fav);
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setVodType(VodType vodType) {
        this.vodType = vodType;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints only id, title and the three URLs, so two movies that differ in other fields can
        // print the same way.
        return "Movie{" + "id=" + id + ", title='" + title + '\'' + ", videoUrl='" + videoUrl +
                '\'' + ", backgroundImageUrl='" + backgroundImageUrl + '\'' + ", cardImageUrl='" +
                cardImageUrl + '\'' + '}';
    }
}
