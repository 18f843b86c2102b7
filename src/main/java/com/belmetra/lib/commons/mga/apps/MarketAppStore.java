/*
 * Contract for a market app store. After initialize, it loads and refreshes an app list exposed as
 * LiveData, downloads entries by list index with progress in getDownloadState, and installs apps.
 * The setters tune caching, the image directory and the refresh policy.
 */
package com.belmetra.lib.commons.mga.apps;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.mga.CachePolicy;
import com.belmetra.lib.commons.mga.Entity2;
import com.belmetra.lib.commons.mga.apps.list.MarketItem;

import java.io.File;
import java.util.List;

public interface MarketAppStore<E extends MarketItem> extends Entity2 {
    void initialize(Context context);

    void cancel();

    void startDownload(int index);

    void setCacheDir(File cacheDir);

    void setAutoUpdate(boolean autoUpdate);

    void setUpdatePolicy(CachePolicy policy);

    void updateAppList();

    void installApp(Context context, E app);

    LiveData<DownloadInfo<E>> getDownloadState();

    LiveData<List<E>> getApps();

    void setCacheExpiry(long seconds);
}
