/*
 * Places the update package in the cache subdirectory given by the caller, always under one fixed
 * file name.
 */
package com.belmetra.lib.commons.appupdater.impl;

import android.content.Context;

import com.belmetra.lib.commons.appupdater.UpdateInfo;
import com.belmetra.lib.commons.filedownloader.CacheFileLocator;

public class UpdateFileProvider extends CacheFileLocator<UpdateInfo> {

    public UpdateFileProvider(Context context, String cacheDir) {
        super(context, cacheDir);
    }

    @Override
    protected String getFileName(UpdateInfo downloadable) {
        // The name ignores the target, so every version shares one file. UpdateManager deletes it
        // when the expected MD5 changes, so a partial file from another build is never resumed.
        return "new_version.apk";
    }
}
