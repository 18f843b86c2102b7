/*
 * Runs a poll loop that reschedules itself on one daemon thread. Each pollOnce asks the current
 * event source for an event and hands it to dispatch. It then schedules the next poll one period
 * later, so polls never overlap and the gap is counted from the end of the previous poll. dispatch
 * acknowledges silent events at once and posts Notice and Reboot events to the main thread. It
 * remembers the shown id in shownEventId until onOk clears it. start and stop are synchronized and
 * are the only code that touches timer. eventSource and shownEventId are volatile because the poll
 * thread, the main thread and the normal executor all read them.
 */
package com.belmetra.lib.commons.cherry.api.watchdog;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls a Stalker portal for events on its own background thread, through the StalkerEventSource
 * it was given. Notice and reboot events go to showNoticeDialog/showRebootDialog on the main
 * thread; the subclass calls onOk once the user has confirmed, which acknowledges the event. While
 * an event waits for the user, the same event is not shown again. Without an event source the
 * watchdog starts but polls nothing.
 */
public abstract class StalkerWatchdog implements IWatchdog {
    private static final QLog LOG = QLog.build(StalkerWatchdog.class);

    /**
     * Poll period used when the source gives none.
     */
    private static final long DEFAULT_POLL_PERIOD = 120_000L;

    protected final IRepository repository;
    protected final IAppExecutors executors;

    private volatile StalkerEventSource eventSource;
    /**
     * Non-null exactly while the watchdog is started.
     */
    private ScheduledExecutorService timer;
    /**
     * Id of the event waiting for the user, or null.
     */
    private volatile String shownEventId;

    public StalkerWatchdog(IRepository repository, IAppExecutors executors) {
        this.repository = repository;
        this.executors = executors;
    }

    /**
     * Sets the portal session to poll; takes effect from the next poll.
     */
    public void setEventSource(StalkerEventSource eventSource) {
        this.eventSource = eventSource;
    }

    @Override
    public synchronized void start() {
        if (timer != null) {
            return;
        }
        // The thread is a daemon, so a watchdog left running never keeps the process alive. With a
        // single thread, pollOnce and dispatch never run at the same time.
        timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "StalkerWatchdog");
            thread.setDaemon(true);
            return thread;
        });
        // The first poll runs immediately, not after a full period.
        scheduleNext(timer, 0L);
    }

    @Override
    public synchronized void stop() {
        if (timer == null) {
            return;
        }
        // shutdownNow also interrupts a poll in progress; that poll then sees isShutdown and does
        // not reschedule.
        timer.shutdownNow();
        timer = null;
        // Clearing the id means that after a restart the same event can be shown again.
        shownEventId = null;
    }

    /**
     * Shows a portal message; call onOk(evt) when the user confirms.
     */
    protected abstract void showNoticeDialog(WatchdogEvent evt);

    /**
     * Shows a restart request; call onOk(evt) when the user confirms.
     */
    protected abstract void showRebootDialog(WatchdogEvent evt);

    /**
     * Acknowledges the event to the portal in the background, and lets the next event be shown.
     */
    protected void onOk(WatchdogEvent evt) {
        // The id is cleared only when the confirmed event is the one remembered, so confirming a
        // stale event does not unblock a newer event that is still waiting for the user. The event
        // is still acknowledged below either way.
        if (evt != null && evt.id != null && evt.id.equals(shownEventId)) {
            shownEventId = null;
        }
        // Reads the source that is current now; after setEventSource this may differ from the
        // source that polled the event.
        StalkerEventSource source = eventSource;
        if (source == null || evt == null) {
            return;
        }
        // The portal call runs on the normal executor so it never blocks the caller, such as a
        // dialog callback on the main thread.
        executors.getNormalExecutor().execute(() -> confirm(source, evt));
    }

    private void scheduleNext(ScheduledExecutorService service, long delay) {
        // schedule throws RejectedExecutionException once the timer is shut down. This covers a
        // stop that lands between the isShutdown check and this call.
        try {
            service.schedule(() -> pollOnce(service), delay, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            // The timer was shut down by stop().
        }
    }

    private void pollOnce(ScheduledExecutorService service) {
        StalkerEventSource source = eventSource;
        // Falls back to DEFAULT_POLL_PERIOD when no source is set or the source reports 0 or less.
        // For example, a source that gives 30000 means the next poll starts 30 s after this one
        // ends. The period is read again on every poll.
        long period = DEFAULT_POLL_PERIOD;
        if (source != null) {
            long sourcePeriod = source.getPollPeriod();
            if (sourcePeriod > 0) {
                period = sourcePeriod;
            }
            // An ApiError is logged at debug level and any other runtime failure as an error.
            // Either way the loop goes on, because the reschedule below still runs.
            try {
                WatchdogEvent event = source.pollEvent();
                if (event != null) {
                    dispatch(source, event);
                }
            } catch (ApiError e) {
                LOG.d(e);
            } catch (RuntimeException e) {
                LOG.e(e);
            }
        }
        if (!service.isShutdown()) {
            scheduleNext(service, period);
        }
    }

    private void dispatch(StalkerEventSource source, WatchdogEvent event) {
        // A null type is handled as Other.
        WatchdogEvent.Type type = event.type != null ? event.type : WatchdogEvent.Type.Other;
        if (type == WatchdogEvent.Type.Other) {
            // Other events never reach the user. Those that need an acknowledgement are confirmed
            // right here on the poll thread; the rest are dropped.
            if (event.needConfirm) {
                confirm(source, event);
            }
            return;
        }
        // An event whose id is still waiting for the user is skipped, so repeated polls do not
        // stack dialogs. An event with a null id is never skipped.
        if (event.id != null && event.id.equals(shownEventId)) {
            return;
        }
        // The id is set before posting, so a poll that runs before the dialog appears already sees
        // it.
        shownEventId = event.id;
        executors.getMainThreadExecutor().execute(() -> {
            if (type == WatchdogEvent.Type.Reboot) {
                showRebootDialog(event);
            } else {
                showNoticeDialog(event);
            }
        });
    }

    /**
     * Failures are only logged; the event is not retried from here.
     */
    private void confirm(StalkerEventSource source, WatchdogEvent event) {
        try {
            source.confirmEvent(event);
        } catch (ApiError e) {
            LOG.d(e);
        } catch (RuntimeException e) {
            LOG.e(e);
        }
    }
}
