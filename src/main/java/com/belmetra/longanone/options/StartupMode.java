/*
 * Choices for how playback starts, each with a fixed numeric code from 0 to 2 and a title string
 * resource. Only the title has a getter.
 */
package com.belmetra.longanone.options;

import androidx.annotation.StringRes;

import com.belmetra.longanone.xtream_pure.R;

public enum StartupMode {
    AskWhenPlay(0, R.string.ask_at_startup),
    Resume(1, R.string.continue_watching),
    StartOver(2, R.string.start_over);
    private final int code;

    private final int titleRes;

    StartupMode(int code, @StringRes int titleRes) {
        this.code = code;
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
