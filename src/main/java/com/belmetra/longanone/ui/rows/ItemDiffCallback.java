package com.belmetra.longanone.ui.rows;

import androidx.leanback.widget.DiffCallback;

import com.belmetra.longanone.vod.model.Movie;

/**
 * Shared by all rows. Items are matched only through Movie.equals.
 */
public class ItemDiffCallback extends DiffCallback<Movie> {
    @Override
    public boolean a(Movie oldItem, Movie newItem) {
        return newItem.equals(oldItem);
    }

    @Override
    public boolean b(Movie oldItem, Movie newItem) {
        return true;
    }
}
