/*
 * Builds an update status client for one app id and optional base URLs through
 * UpdateClientBuilder. checkUpdate then asks that client whether a newer build exists and, if so,
 * opens DownloadActivity with the client's update info.
 */
package com.belmetra.lib.commons.appupdater.check;

import android.content.Context;

import com.belmetra.lib.commons.appupdater.UpdateClientBuilder;
import com.belmetra.lib.commons.appupdater.UpdateStatus;
import com.belmetra.lib.commons.appupdater.ui.DownloadActivity;

public class UpdateChecker {
    protected final UpdateStatus updater;
    protected final String[] baseUrls;
    protected final String appId;

    public UpdateChecker(Context context, String appId) {
        this(context, null, appId);
    }

    public UpdateChecker(Context context, String[] baseUrls, String appId) {
        this.baseUrls = baseUrls;
        this.appId = appId;
        updater = new UpdateClientBuilder()
                .setAppId(appId)
                .setBaseUrls(baseUrls)
                .build(context);
    }

    /**
     * Returns the availability flag whether or not the screen opens. The screen is launched only
     * on true, with whatever getUpdateInfo holds after the check.
     */
    public boolean checkUpdate(Context context) {
        boolean needUpdate = updater.isUpdateAvailable();
        if (needUpdate) {
            var updateInfo = updater.getUpdateInfo();
            DownloadActivity.start(context, updateInfo);
        }
        return needUpdate;
    }
}
