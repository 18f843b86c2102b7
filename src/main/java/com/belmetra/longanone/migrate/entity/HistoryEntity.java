/*
 * A plain data holder with public mutable fields and no logic: each instance carries one legacy
 * history entry from the reader into the migration. Every field keeps Java's default value (0, 0f
 * or null) until the reader sets it, so a column the reader skips arrives as zero or null.
 */
package com.belmetra.longanone.migrate.entity;

/**
 * One row of the legacy "history" table, as FavoriteHistoryReader reads it.
 */
public class HistoryEntity {
    /**
     * long, so that the Xtream series shift (id + Integer.MAX_VALUE) does not overflow.
     */
    public long id;
    public int movid;
    public String title;
    public String image;
    /**
     * 1 is a series, anything else a movie.
     */
    public int type;
    public int seriesId;
    public int curEpisode;
    public int numEpisode;
    public int position;
    public int duration;
    public String description;
    public String releaseTime;
    public String backdrop;
    public int categoryId;
    public int serverId;
    public String movieCmd;
    public int hasFileCount;
    public String protocol;
    public String series;
    public float rating;
    public String director;
    public String releaseYear;
    public String actors;
    public String genre;
    public String age;
    public String mppaRating;
}
