/*
 * Shows the Stalker watchdog's notice and reboot events as dialogs through the navigation router.
 * Each overridden show method passes the event's message and a callback to the router. The base
 * class's onOk runs for that event when the router invokes the callback, so acknowledgement waits
 * on the dialog.
 */
package com.belmetra.longanone.login;

import androidx.annotation.NonNull;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.watchdog.StalkerWatchdog;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogEvent;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

public class DialogStalkerWatchdog extends StalkerWatchdog {
    /**
     * Router handed in by the factory that builds this watchdog; it hosts both dialog kinds.
     */
    @NonNull
    protected final NavigationRouter dialogHost;

    public DialogStalkerWatchdog(@NonNull IRepository repository,
                                 @NonNull IAppExecutors executors,
                                 @NonNull NavigationRouter dialogHost) {
        super(repository, executors);
        this.dialogHost = dialogHost;
    }

    private void acknowledgeNotice(WatchdogEvent evt) {
        super.onOk(evt);
    }

    private void acknowledgeReboot(WatchdogEvent evt) {
        super.onOk(evt);
    }

    @Override
    protected void showNoticeDialog(WatchdogEvent evt) {
        dialogHost.showNoticeDialog(evt.msg, () -> acknowledgeNotice(evt));
    }

    @Override
    protected void showRebootDialog(WatchdogEvent evt) {
        dialogHost.showRebootDialog(evt.msg, () -> acknowledgeReboot(evt));
    }
}
