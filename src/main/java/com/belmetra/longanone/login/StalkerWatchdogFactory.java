/*
 * Chooses the watchdog for a login protocol. Stalker gets a dialog watchdog wired to the shared
 * navigation router. Every other protocol gets an IdleWatchdog, including null, since the check is
 * a reference comparison. Each call builds a new instance.
 */
package com.belmetra.longanone.login;

import androidx.annotation.NonNull;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.watchdog.IWatchdog;
import com.belmetra.lib.commons.cherry.api.watchdog.IWatchdogFactory;
import com.belmetra.lib.commons.cherry.api.watchdog.IdleWatchdog;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

public class StalkerWatchdogFactory implements IWatchdogFactory {
    /**
     * Passed to every dialog watchdog built here.
     */
    @NonNull
    protected final NavigationRouter dialogHost;

    public StalkerWatchdogFactory(@NonNull NavigationRouter dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public IWatchdog create(Protocol protocol, IRepository repository, IAppExecutors executors) {
        if (protocol == Protocol.Stalker) {
            return new DialogStalkerWatchdog(repository, executors, dialogHost);
        }
        return new IdleWatchdog();
    }
}
