/*
 * Lets ArrayObjectAdapter.setItems diff rows of Movie cards, comparing contents with equals.
 */
package com.belmetra.longanone.ui.rows;

import androidx.leanback.widget.DiffCallback;

import com.belmetra.longanone.vod.model.Movie;

public class ItemDiffCallback extends DiffCallback<Movie> {
    @Override
    public boolean areContentsTheSame(Movie oldItem, Movie newItem) {
        return newItem.equals(oldItem);
    }

    @Override
    public boolean areItemsTheSame(Movie oldItem, Movie newItem) {
        // Any old and new item count as the same item, so areContentsTheSame alone decides whether
        // a card is rebound.
        return true;
    }
}
