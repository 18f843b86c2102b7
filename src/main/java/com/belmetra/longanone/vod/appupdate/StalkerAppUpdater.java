/*
 * Checks for a newer app version through the updater inherited from UpdateChecker. When one
 * exists, it opens the download screen, passing the update details and StalkerDownloadActivity as
 * the screen to show.
 */
package com.belmetra.longanone.vod.appupdate;

import android.content.Context;

import com.belmetra.lib.commons.appupdater.check.UpdateChecker;
import com.belmetra.lib.commons.appupdater.ui.DownloadActivity;
import com.belmetra.longanone.module.startup.view.StalkerDownloadActivity;

public class StalkerAppUpdater extends UpdateChecker {
    public StalkerAppUpdater(Context context, String localVersion) {
        super(context, localVersion);
    }

    @Override
    public boolean checkUpdate(Context context) {
        boolean hasNewVersion = this.updater.isUpdateAvailable();
        if (hasNewVersion) {
            DownloadActivity.start(context, this.updater.getUpdateInfo(), StalkerDownloadActivity.class);
        }
        // The flag is returned as is, so callers can tell whether a download screen was launched.
        return hasNewVersion;
    }
}
