package com.belmetra.lib.commons.cherry.api.watchdog;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;

/**
 * The portal side of the Stalker watchdog, provided by the Stalker login handler for its session
 * and handed to the watchdog through WatchdogOwner.start.
 */
public interface StalkerEventSource {

    /**
     * Asks the portal once for a pending event; null when there is none.
     */
    WatchdogEvent pollEvent() throws ApiError;

    /**
     * Acknowledges the event to the portal.
     */
    void confirmEvent(WatchdogEvent event) throws ApiError;

    /**
     * Ms to wait between two polls (the portal's watchdog timeout), more than 0.
     */
    long getPollPeriod();
}
