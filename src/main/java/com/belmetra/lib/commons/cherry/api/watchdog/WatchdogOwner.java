/*
 * Keeps exactly one IWatchdog at a time and swaps it on login and logout, always stopping the old
 * one before anything new starts. All three methods are synchronized on the owner, so a start and
 * a stop from different threads cannot leave two watchdogs running.
 */
package com.belmetra.lib.commons.cherry.api.watchdog;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.future.IAppExecutors;

/**
 * Holds the one watchdog of the app. The repository calls start when an account has logged in
 * (the old watchdog is stopped and a new one made for the account's protocol) and stop when it
 * disconnects; the app stops it on exit through getWatchdog().stop().
 */
public class WatchdogOwner {
    private final IAppExecutors executors;
    private final IWatchdogFactory factory;
    private IWatchdog watchdog = new IdleWatchdog();

    public WatchdogOwner(IAppExecutors executors, IWatchdogFactory factory) {
        this.executors = executors;
        this.factory = factory;
    }

    /**
     * The current watchdog; an IdleWatchdog before the first start. Never null.
     */
    public synchronized IWatchdog getWatchdog() {
        return watchdog;
    }

    /**
     * Stops the current watchdog, makes one for the protocol through the factory, gives a
     * StalkerWatchdog the event source, and starts it.
     *
     * @param eventSource the portal session to poll; null when the protocol has none
     */
    public synchronized IWatchdog start(Protocol protocol, IRepository repository, StalkerEventSource eventSource) {
        // The old watchdog is stopped before the factory runs, so two watchdogs never poll at
        // once.
        watchdog.stop();
        // A missing factory and a null result both end in an IdleWatchdog, which keeps watchdog
        // non-null.
        IWatchdog created = factory != null ? factory.create(protocol, repository, executors) : null;
        if (created == null) {
            created = new IdleWatchdog();
        }
        // The source is set before start because the first poll runs with no delay and would
        // otherwise find no source.
        if (created instanceof StalkerWatchdog) {
            ((StalkerWatchdog) created).setEventSource(eventSource);
        }
        watchdog = created;
        created.start();
        return created;
    }

    /**
     * Stops the current watchdog and replaces it with an IdleWatchdog.
     */
    public synchronized void stop() {
        watchdog.stop();
        // With an IdleWatchdog in place, a later getWatchdog().stop() does nothing.
        watchdog = new IdleWatchdog();
    }
}
