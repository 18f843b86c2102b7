/*
 * Runs the download for DownloadActivity. It builds a DownloadTask that writes into the "update"
 * cache directory through UpdateFileProvider, exposes the task's DownloadInfo LiveData, and
 * provides version, version-name, MAC and serial strings for the bound layout. setUpdateInfo must
 * be called before startUpdate, which publishes the version text and then runs the download on a
 * background executor. installApk hands the verified file to Apk.installApp.
 */
package com.belmetra.lib.commons.appupdater.ui;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.belmetra.lib.commons.appupdater.UpdateInfo;
import com.belmetra.lib.commons.appupdater.impl.UpdateFileProvider;
import com.belmetra.lib.commons.deviceutil.Apk;
import com.belmetra.lib.commons.deviceutil.CpuInfo;
import com.belmetra.lib.commons.deviceutil.DeviceInfo;
import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.filedownloader.DownloadManager;
import com.belmetra.lib.commons.filedownloader.DownloaderFactoryImpl;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.WebApiManager;

import java.io.File;
import java.util.Locale;

public class DownloadViewModel2 extends AndroidViewModel {

    protected IAppExecutors executors;
    /**
     * Kept only so that onCleared can cancel it.
     */
    protected ListenableFuture<?> future;
    protected DownloadManager<UpdateInfo> downloader;
    protected UpdateInfo updateInfo;

    protected final MutableLiveData<String> versionLiveData;
    protected final MutableLiveData<String> macLiveData;
    protected final MutableLiveData<String> serialLiveData;
    protected final MutableLiveData<String> versionNameLiveData;

    public DownloadViewModel2(Application app) {
        super(app);

        versionLiveData = new MutableLiveData<>();
        macLiveData = new MutableLiveData<>();
        serialLiveData = new MutableLiveData<>();
        versionNameLiveData = new MutableLiveData<>();

        // Set with setValue in the constructor, so the binding can read these values immediately.
        // The MAC is upper-cased.
        macLiveData.setValue(DeviceInfo.getMacAddressWithPoint().toUpperCase());
        serialLiveData.setValue(CpuInfo.getSerialNo());
        initDownloader();
    }

    private void runDownload() {
        downloader.start(updateInfo);
    }

    public void startUpdate() {
        try {
            var context = getApplication();
            var pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: installed code 21 and update code 22 give "Update Version: 21 -> 22".
            // updateInfo must already be set; a NullPointerException here is not covered by the
            // NameNotFoundException catch.
            versionLiveData.postValue(String.format(Locale.getDefault(), "Update Version: %d -> %d", pInfo.versionCode, updateInfo.versionCode));
            versionNameLiveData.postValue(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // DownloadTask.start runs off the main thread here. The task posts its state changes back
        // through a main-looper handler.
        FutureUtil.create(future =
                        executors.getNormalExecutor().submit(() -> this.runDownload()))
                .action(executors.getMainThreadExecutor());
    }

    public LiveData<String> getVersionLiveData() {
        return versionLiveData;
    }

    /**
     * Stops the HTTP call but leaves the partial file in place, so a later startUpdate resumes
     * from it.
     */
    public void cancel() {
        downloader.cancel();
    }

    public LiveData<String> getMacLiveData() {
        return macLiveData;
    }

    public LiveData<String> getSerialLiveData() {
        return serialLiveData;
    }

    public LiveData<String> getVersionNameLiveData() {
        return versionNameLiveData;
    }

    protected void initDownloader() {

        var httpClient = WebApiManager.getInstance().getHttpClient(getApplication());

        var factory = new DownloaderFactoryImpl<UpdateInfo>();

        // Uses the same "update" directory and fixed file name that UpdateManager cleans, so the
        // check and the download work on one file.
        downloader = factory.create(getApplication(), httpClient, new UpdateFileProvider(getApplication(), "update"));
        executors = new AppExecutors();
    }

    public LiveData<DownloadInfo<UpdateInfo>> getDownloadInfo() {
        return downloader.getInfo();
    }

    public void installApk() {
        // getFile returns null when the file is missing or fails the size or MD5 check.
        File apkFile = downloader.getFile(updateInfo);
        Apk.installApp(getApplication(), apkFile);
    }

    public void setUpdateInfo(UpdateInfo target) {
        this.updateInfo = target;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels only the background future. The HTTP call is stopped by cancel, which the
        // activity calls in onStop.
        FutureUtil.cancel(future);
    }
}
