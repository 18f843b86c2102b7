/*
 * Decides whether the server offers a newer build than the installed one and keeps the cached
 * package matched to it. isUpdateAvailable queries UpdateApi, keeps the UpdateInfo for
 * getUpdateInfo and compares version codes. For a newer build it compares the new MD5 with the one
 * saved in the private "CheckUpdate" preferences. A different MD5 means the cached file belongs to
 * another build, so the file is deleted and the new MD5 is recorded.
 */
package com.belmetra.lib.commons.appupdater.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmetra.lib.commons.appupdater.UpdateApi;
import com.belmetra.lib.commons.appupdater.UpdateInfo;
import com.belmetra.lib.commons.appupdater.UpdateStatus;
import com.belmetra.lib.commons.deviceutil.QLog;

import java.util.Objects;

public class UpdateManager implements UpdateStatus {
    private final UpdateApi api;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Holds the last queried info. It is null until isUpdateAvailable has run, and it is kept even
     * when no update is needed.
     */
    private UpdateInfo updateInfo;

    public UpdateManager(Context context, UpdateApi api) {
        prefs = context.getSharedPreferences("CheckUpdate", Context.MODE_PRIVATE);
        this.context = context;
        this.api = api;
    }

    @Override
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    @Override
    public boolean isUpdateAvailable() {
        try {

            var ret = api.query();
            // A null response throws here and ends in the catch, which reports no update.
            updateInfo = ret.result;

            String packageName = context.getPackageName();
            var info = context.getPackageManager().getPackageInfo(packageName, 0);

            // 比较服务器上的版本号（如：22）与本地安装应用的版本号（如：21）
            var needUpdate = updateInfo.versionCode > info.versionCode;
            if (needUpdate) {

                String md5InDb = getSavedMd5();

                if (Objects.equals(md5InDb, updateInfo.md5)) {
                    // 已下载的文件与最新的md5一致，保留该文件
                } else {

                    var locator = new UpdateFileProvider(context, "update");

                    var oldFile = locator.locate(updateInfo);
                    if (oldFile.exists()) {
                        QLog.e("checkIsNeedUpdate", "remove old file");
                        oldFile.delete();
                    }

                    // The MD5 is recorded before any download starts. It marks the cached file as
                    // belonging to this build, so a later partial file is resumed rather than
                    // deleted.
                    saveMd5(updateInfo.md5);
                }
            }

            return needUpdate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected final String getSavedMd5() {
        return prefs.getString("UPDATE_MD5", "");
    }

    protected final void saveMd5(String md5) {
        prefs.edit().putString("UPDATE_MD5", md5).apply();
    }

}
