/*
 * Chooses the watchdog type for a protocol. WatchdogOwner is the only caller shown.
 */
package com.belmetra.lib.commons.cherry.api.watchdog;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.future.IAppExecutors;

/**
 * Makes the watchdog for a connected account's protocol.
 */
public interface IWatchdogFactory {

    /**
     * May return null; WatchdogOwner.start then uses an IdleWatchdog.
     */
    IWatchdog create(Protocol protocol, IRepository repository, IAppExecutors executors);
}
