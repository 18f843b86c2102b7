/*
 * Provides download speed text. While active and not paused, a single-thread scheduler reads the
 * device's total received bytes each second and posts the change since the last read, formatted
 * per second. Going inactive cancels the task.
 */
package com.belmetra.longanone.ui.status;

import android.net.TrafficStats;

import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.MoreExecutors;
import com.belmetra.lib.commons.future.FutureUtil;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TrafficLiveData extends LiveData<String> {
    private final ScheduledExecutorService executor;
    private Future<?> speedTask;
    private long lastRxBytes = 0;
    private long rxDelta = 0;
    private boolean paused = false;

    public TrafficLiveData(final String defValue) {
        super(defValue);
        executor = MoreExecutors.listeningDecorator(Executors.newScheduledThreadPool(1));
    }

    /**
     * Uses decimal units with one decimal place: 2500000 gives 2.5MB/S, 1500 gives 1.5KB/S and 800
     * gives 800B/S; an unsupported count gives empty text.
     */
    String formatSpeed() {
        if (rxDelta == TrafficStats.UNSUPPORTED) {
            return "";
        }
        if (rxDelta > 1000000) {
            return String.format(Locale.getDefault(), "%.1fMB/S", rxDelta / 1000000f);
        } else if (rxDelta > 1000) {
            return String.format(Locale.getDefault(), "%.1fKB/S", rxDelta / 1000f);
        }
        return String.format(Locale.getDefault(), "%dB/S", rxDelta);
    }

    void sampleTraffic() {
        if (paused) {
            // A paused sample posts empty text.
            postValue("");
            return;
        }
        long rxBytes = TrafficStats.getTotalRxBytes();
        // The first read only records a baseline, so the delta keeps its old value, which is 0 at
        // the start.
        if (lastRxBytes > 0) {
            rxDelta = rxBytes - lastRxBytes;
        }
        lastRxBytes = rxBytes;
        postValue(formatSpeed());
    }

    public void setPaused(boolean paused) {
        // Takes effect at the next sample or activation; pausing at activation starts no task.
        this.paused = paused;
    }

    @Override
    protected void onActive() {
        // Cancels any earlier task so that only one sampler runs.
        FutureUtil.cancel(speedTask);
        if (paused) {
            return;
        }
        speedTask = executor.scheduleAtFixedRate(this::sampleTraffic, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onInactive() {
        FutureUtil.cancel(speedTask);
        speedTask = null;
    }
}
