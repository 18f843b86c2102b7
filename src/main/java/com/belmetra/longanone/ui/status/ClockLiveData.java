/*
 * Provides live date and clock text. While active, it posts the current formatted date and time
 * and queues the next refresh 5 seconds later through handler message 1. Going inactive removes
 * that message, which ends the cycle.
 */
package com.belmetra.longanone.ui.status;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import androidx.lifecycle.LiveData;

import com.belmetra.longanone.common.UiUtils;

public class ClockLiveData extends LiveData<ClockLiveData.TimeText> {
    private final Context context;
    private final int mode = 1;
    private final Handler handler;


    public ClockLiveData(Context context) {
        this.context = context;
        this.handler = UiUtils.createHandler(this::onTick);
    }

    public boolean onTick(final Message it) {
        // Only message 1 refreshes; every message is reported as handled.
        if (it.what == 1) {
            refresh();
        }
        return true;
    }

    public void refresh() {
        long time = System.currentTimeMillis();
        String date = DateUtils.formatDateTime(context, time, 526866);
        String clock = DateUtils.formatDateTime(context, time, 329);
        // postValue hands the value over to the main thread.
        postValue(new TimeText(date, clock));
        // Each refresh queues the next one, so the text updates every 5 seconds while active.
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    protected void onActive() {
        refresh();
    }

    @Override
    protected void onInactive() {
        handler.removeMessages(1);
    }


    public static final class TimeText {
        private final String date;
        private final String time;

        public TimeText(final String date, final String time) {
            this.date = date;
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
