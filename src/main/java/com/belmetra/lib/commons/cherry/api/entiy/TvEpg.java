/*
 * Holds one guide entry and derives an on-air check, a clamped progress percentage and display
 * text from its start and stop times. checkIsNow and calcProgress take the caller's clock value,
 * so the caller decides what now is. formatEpg joins the two time formatters with the title.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * One programme of a channel's guide. Times are epoch milliseconds; stopTime is exclusive.
 */
public class TvEpg implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long id;
    public long channelId;
    public String title;
    public String description;
    public long startTime;
    public long stopTime;
    /**
     * Set by the UI on the programme it shows as on air.
     */
    public boolean isNow;

    /**
     * True when now lies in [startTime, stopTime).
     */
    public boolean checkIsNow(long now) {
        return now >= startTime && now < stopTime;
    }

    /**
     * How far now is into the programme, 0 to 100.
     */
    public int calcProgress(long now) {
        // A zero or negative duration returns 0 here, so the division below never divides by zero.
        long duration = stopTime - startTime;
        if (duration <= 0 || now <= startTime) {
            return 0;
        }
        if (now >= stopTime) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision. Example: start 0, stop 3,600,000
        // and now 900,000 gives 900,000*100/3,600,000 = 25.
        return (int) ((now - startTime) * 100L / duration);
    }

    /**
     * "start - stop title", with times in the device's 12/24-hour format.
     */
    public CharSequence formatEpg(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatEpgStartTime(context)).append(" - ").append(formatEpgStopTime(context));
        // A null or empty title leaves only the time range.
        if (title != null && !title.isEmpty()) {
            sb.append(' ').append(title);
        }
        return sb.toString();
    }

    public String formatEpgStartTime(Context context) {
        return DateFormat.getTimeFormat(context).format(new Date(startTime));
    }

    public String formatEpgStopTime(Context context) {
        return DateFormat.getTimeFormat(context).format(new Date(stopTime));
    }
}
