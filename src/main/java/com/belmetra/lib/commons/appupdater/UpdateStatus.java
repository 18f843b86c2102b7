/*
 * Result of an update check: whether a newer version exists, and its details.
 */
package com.belmetra.lib.commons.appupdater;

public interface UpdateStatus {
    /**
     * 是否有新版本
     */
    boolean isUpdateAvailable();

    /**
     * 新版本信息
     */
    UpdateInfo getUpdateInfo();
}
