package com.belmetra.lib.commons.cherry.api.watchdog;

/**
 * Watches the connected portal for events while an account is connected.
 */
public interface IWatchdog {

    /**
     * Starts watching; calling it while started does nothing.
     */
    void start();

    /**
     * Stops watching; calling it while stopped does nothing.
     */
    void stop();
}
