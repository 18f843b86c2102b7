/*
 * Lists the option groups (first letter, genre, year, sort order), each tied to the string
 * resource the option lists show as their title.
 */
package com.belmetra.longanone.options;

import androidx.annotation.StringRes;

import com.belmetra.longanone.xtream_pure.R;

public enum SortOption {
    FirstLetter(R.string.first_letter),
    Genre(R.string.genre),
    Year(R.string.year),
    SortedBy(R.string.sorted);
    @StringRes
    private final int titleRes;

    SortOption(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
