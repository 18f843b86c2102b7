/*
 * It keeps no state, so start and stop can be called in any order and any number of times.
 */
package com.belmetra.lib.commons.cherry.api.watchdog;

/**
 * A watchdog that watches nothing, for protocols without portal events.
 */
public class IdleWatchdog implements IWatchdog {

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
