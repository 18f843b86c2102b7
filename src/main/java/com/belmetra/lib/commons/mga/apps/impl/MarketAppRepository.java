/*
 * Keeps a market app list backed by a local AppList cache and a remote AppSource, and publishes
 * the results through LiveData. initialize must run first: it builds the source, the cache and the
 * downloader from the factories injected by the setters. Then, if autoUpdate is set, it reads the
 * stored list. Both that cached load and updateAppList feed a PageResult into runUpdate, whose
 * three stages localize images and fall back to a prebuilt XML list when empty (normal executor),
 * rewrite the cache (disk executor), and publish state and items (main thread). startDownload and
 * installApp hand cache entries to the downloader and the APK installer.
 */
package com.belmetra.lib.commons.mga.apps.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.deviceutil.Apk;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.filedownloader.DownloaderFactory;
import com.belmetra.lib.commons.filedownloader.FileLocator;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.CachePolicy;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.apps.MarketAppStore;
import com.belmetra.lib.commons.mga.apps.OnAppsLoadedListener;
import com.belmetra.lib.commons.mga.apps.UpdateState;
import com.belmetra.lib.commons.mga.factory.download.MarketAppDownloader;
import com.belmetra.lib.commons.mga.factory.download.MarketDownloaderFactory;
import com.belmetra.lib.commons.mga.apps.list.AppList;
import com.belmetra.lib.commons.mga.apps.list.AppListFactory;
import com.belmetra.lib.commons.mga.apps.source.AppSource;
import com.belmetra.lib.commons.mga.apps.source.AppSourceFactory;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.mga.ui2.PageResult;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MarketAppRepository implements MarketAppStore<MarketApp> {
    private final QLog log = QLog.build(MarketAppRepository.class);
    private final MgaContext config;
    private final IHttpClient client;
    private final AuthClient authManager;
    /**
     * Starts at NO_INIT. Background threads use postValue; setValue is used only in code that runs
     * on the main executor.
     */
    private final MutableLiveData<UpdateState> stateLiveData = new MutableLiveData<>(UpdateState.NO_INIT);
    /**
     * Starts as an empty list, so observers never receive null before the first load.
     */
    private final MutableLiveData<List<MarketApp>> appsLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Passed to the downloader factory in initialize and used by installMarketApp to find an app's
     * APK file; it must be set before either runs.
     */
    private FileLocator<MarketApp> downloader;
    private MarketDownloaderFactory provider;
    private IAppExecutors executors;
    private AppSourceFactory sourceFactory;
    private AppListFactory<MarketApp> listFactory;
    /**
     * source, cache and loader stay null until initialize creates them, so every method that
     * touches them requires initialize first.
     */
    private AppSource source;
    private AppList<MarketApp> cache;
    private MarketAppDownloader loader;
    /**
     * A null value makes downloadImages return the list untouched.
     */
    private File cacheDir;
    /**
     * 60 * 60 * 24 = 86400 seconds, one day by default.
     */
    private long cacheExpirySeconds = 60L * 60 * 24;
    /**
     * Under Always, every fetch counts as updated, and a failed fetch republishes the cached list
     * instead of only posting an error state.
     */
    private CachePolicy updatePolicy = CachePolicy.WhenNew;
    /**
     * Read only inside initialize, so it must be set before initialize to affect the first load.
     */
    private boolean autoUpdate = true;
    /**
     * Receives the same list that is set on appsLiveData; every call is guarded by a null check.
     */
    private OnAppsLoadedListener<MarketApp> listener;

    public MarketAppRepository(MgaContext config,
                               IHttpClient client,
                               AuthClient manager,
                               IAppExecutors executors) {
        this.config = config;
        this.client = client;
        this.authManager = manager;
        this.executors = executors;
    }

    /**
     * Reads the cached items on the disk IO executor and delivers the outcome on the main
     * executor. Success and failure both continue into runUpdate, so the prebuilt fallback still
     * applies when the read throws.
     */
    public void loadApps() {
        FutureUtil.create(cache::getItems,
                        executors.getDiskIOExecutor())
                .onSuccess(this::onLoadSuccess)
                .onError(this::onLoadFailure)
                .action(executors.getMainThreadExecutor());
    }

    private void onLoadSuccess(List<MarketApp> apps) {
        // Cached loads use true for the first flag and false for the second; applyResult and
        // applyToUi branch on the page through isCached and isMore.
        final boolean more = true;
        final boolean end = false;
        PageResult<MarketApp> page = new PageResult<>(more, end, apps);
        runUpdate(page);
    }

    /**
     * A failed cache read becomes an empty page. loadAndFilter then returns the prebuilt list, and
     * applyResult stores it because the page itself was empty.
     */
    private void onLoadFailure(Throwable error) {
        PageResult<MarketApp> page = new PageResult<>(true, false, new ArrayList<>());
        runUpdate(page);
    }

    /**
     * The stages run in this order so the cache is rewritten on the disk executor before applyToUi
     * reads it back on the main thread.
     */
    private void runUpdate(PageResult<MarketApp> page) {
        CompletableFuture.supplyAsync(() -> loadAndFilter(page),
                executors.getNormalExecutor())
                .thenAcceptAsync((filtered) -> applyResult(page, filtered),
                        executors.getDiskIOExecutor())
                .thenAcceptAsync((__) -> applyToUi(page, __),
                        executors.getMainThreadExecutor());
    }

    private List<MarketApp> loadAndFilter(PageResult<MarketApp> page) {
        // Only the incoming items pass through downloadImages; a list supplied by fallbackIfEmpty
        // keeps its original image values.
        List<MarketApp> filtered = downloadImages(page.getItems());
        return fallbackIfEmpty(filtered);
    }

    /**
     * The cache is replaced when the page is flagged as cached, or when the page was empty but the
     * fallback produced items. Example: a failed read gives an empty page and three prebuilt apps,
     * so the cache is cleared and set to those three. If filtered is empty, the cache is only
     * cleared.
     */
    private void applyResult(PageResult<MarketApp> page, List<MarketApp> filtered) {
        if (page.isCached() || (!filtered.isEmpty() && page.getItems().isEmpty())) {
            cache.clear();
            if (!filtered.isEmpty()) {
                cache.setItems(filtered);
            }
        }
    }

    /**
     * Publishes what the cache holds after applyResult, not the filtered list directly. When the
     * page is not flagged as more, only the state changes and observers keep the previous list.
     */
    private void applyToUi(PageResult<MarketApp> page, Void __) {
        final List<MarketApp> items = cache.getItems();
        stateLiveData.setValue(UpdateState.DONE_UPDATE_APP_LIST);
        if (page.isMore()) {
            appsLiveData.setValue(items);
            if (listener != null) {
                listener.onLoaded(items);
            }
        }
    }

    /**
     * This runs on the normal executor. The Always branch therefore hops to the main thread to use
     * setValue, while the other branch posts only the error state.
     */
    private void onUpdateError(Throwable error) {
        if (updatePolicy == CachePolicy.Always) {
            final List<MarketApp> items = cache.getItems();
            executors.getMainThreadExecutor().execute(() -> reportFailureOnMain(error, items));
        } else {
            stateLiveData.postValue(UpdateState.UPDATE_ERROR);
        }
    }

    /**
     * Fetches the remote app list; unless the policy is Always, the result is
     * only marked as updated when it differs from the cached list.
     */
    private PageResult<MarketApp> fetchAppList() throws ApiError {
        // When update checks are configured, an unauthorized client fails before any network call;
        // the ApiError reaches onUpdateError through the future.
        if (config.isCheckUpdates()) {
            if (!authManager.isAuthorized()) {
                throw new ApiError("Auth Failure");
            }
        }
        List<MarketApp> call;
        List<MarketApp> list = new ArrayList<>();
        call = new ArrayList<>();
        // Any exception from the source, including an ApiError, is logged and rethrown as a new
        // ApiError carrying its message. String.valueOf turns a null message into the text "null".
        try {
            call = source.fetchAll();
        } catch (Exception e) {
            log.d(e);
            throw new ApiError(String.valueOf(e.getMessage()));
        }

        for (MarketApp market : call) {
            list.add(market.copy());
        }
        // Always short-circuits, so isChanged is skipped. Otherwise, for example, a cache of 5
        // apps against 6 fetched apps gives true. For fetched pages, both flags carry this same
        // value.
        boolean updated = updatePolicy == CachePolicy.Always || isChanged(list);
        return new PageResult<>(updated, updated, list);
    }

    /**
     * The size check comes first, so allMatch can index both lists by the left list's size without
     * running past the right list.
     */
    private boolean isChanged(List<MarketApp> newItems) {
        // size or content
        final List<MarketApp> oldItems = cache.getItems();
        final int size = oldItems.size();
        if (size != newItems.size()) return true;
        return !allMatch(oldItems, newItems);
    }

    /**
     * The comparison depends on order and equals: the same apps in a different order count as
     * changed.
     */
    private boolean allMatch(List<MarketApp> left, List<MarketApp> right) {
        final int size = left.size();
        for (int i = 0; i < size; i++) {
            MarketApp leftItem = left.get(i);
            MarketApp rightItem = right.get(i);
            if (!leftItem.equals(rightItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A list that ValueUtil.isListEmpty rejects is replaced by the prebuilt list, which may itself
     * be empty.
     */
    private List<MarketApp> fallbackIfEmpty(List<MarketApp> apps) {
        if (ValueUtil.isListEmpty(apps)) {
            return loadRecommended();
        }
        return apps;
    }

    private void reportFailureOnMain(Throwable error, List<MarketApp> items) {
        reportError(error, items);
    }

    /**
     * Must run on the main thread because of setValue. The list is published before the error
     * state, and the listener receives the same list.
     */
    private void reportError(Throwable error, List<MarketApp> items) {
        log.d(error);
        final List<MarketApp> copy = fallbackIfEmpty(items);
        appsLiveData.setValue(copy);
        stateLiveData.setValue(UpdateState.UPDATE_ERROR);
        if (listener != null) listener.onLoaded(copy);
    }

    /**
     * The index refers to the cache's current order, which is the order applyToUi publishes.
     */
    private void downloadAt(int index) {
        MarketApp entry = cache.get(index);
        loader.start(entry);
    }

    @Override
    public LiveData<DownloadInfo<MarketApp>> getDownloadState() {
        // loader is created in initialize, so calling this earlier dereferences null.
        return loader.getInfo();
    }

    /**
     * Order matters here: the executors fallback comes first, and the source must exist before it
     * is handed to the provider as the URL source. The provider must produce a
     * MarketAppDownloader, or the cast below fails.
     */
    @Override
    public void initialize(Context context) {
        // set executor
        if (executors == null) {
            executors = new AppExecutors();
        }
        // API
        source = sourceFactory.createSource(context);
        // local app list
        cache = listFactory.createList(context);
        // downloader
        provider.setUrlProvider(source);
        loader = (MarketAppDownloader) provider
                .create(context, client, downloader);
        // postValue lets initialize be called from any thread; DONE_INIT is queued before the
        // stored list begins loading.
        stateLiveData.postValue(UpdateState.DONE_INIT);
        // load the stored list
        if (autoUpdate) loadApps();
    }

    @Override
    public void cancel() {
        loader.cancel();
    }

    @Override
    public void startDownload(int index) {
        // The cache lookup and loader.start run on the normal executor; the future's completion is
        // handled on the main executor.
        FutureUtil.create(() -> downloadAt(index), executors.getNormalExecutor())
                .action(executors.getMainThreadExecutor());
    }

    @Override
    public void setCacheDir(File cacheDir) {
        // Passing null disables image caching; a non-null directory is created if missing.
        this.cacheDir = cacheDir;
        if (cacheDir == null) {
            return;
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    @Override
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void setUpdatePolicy(CachePolicy policy) {
        this.updatePolicy = policy;
    }

    @Override
    public void updateAppList() {
        // Posted because callers may be on any thread. The fetch and both callbacks run on the
        // normal executor, and runUpdate moves to the main thread only for its last stage.
        stateLiveData.postValue(UpdateState.UPDATING_APP_LIST);
        Future<PageResult<MarketApp>> future;
        future = executors.getNormalExecutor().submit(this::fetchAppList);

        FutureUtil.addCallback(future)
                .onSuccess(this::runUpdate)
                .onError(this::onUpdateError)
                .action(executors.getNormalExecutor());
    }

    public void setListFactory(AppListFactory<MarketApp> listFactory) {
        this.listFactory = listFactory;
    }

    public void setSourceFactory(AppSourceFactory sourceFactory) {
        this.sourceFactory = sourceFactory;
    }

    public void setProvider(DownloaderFactory<MarketApp> provider) {
        // Only MarketDownloaderFactory instances fit this cast; any other DownloaderFactory throws
        // ClassCastException here.
        this.provider = (MarketDownloaderFactory) provider;
    }

    public void setFileLocator(FileLocator<MarketApp> downloader) {
        this.downloader = downloader;
    }

    @Override
    public LiveData<List<MarketApp>> getApps() {
        return appsLiveData;
    }

    @Override
    public void setCacheExpiry(long cacheExpirySeconds) {
        this.cacheExpirySeconds = cacheExpirySeconds;
    }

    protected List<MarketApp> downloadImages(List<MarketApp> apps) {
        if (cacheDir == null) return apps;
        if (ValueUtil.isListEmpty(apps)) return apps;
        for (MarketApp appInfo : apps) {
            String img = appInfo.image;
            try {
                if (TextUtils.isEmpty(img)) return apps;
                if (img.startsWith("file://")) return apps;
                URL url = new URL(img);
                // Example: a URL path of /img/app/icon.png gives icon.png, so two apps whose URLs
                // end in the same name share one cached file.
                String fileName = url.getPath().split("/")[url.getPath().split("/").length - 1];
                File file = new File(cacheDir, fileName);
                if (!file.exists()) {
                    Response response = client.blockDownloadFile(appInfo.image, null, null).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        try (BufferedInputStream inputStream = new BufferedInputStream(response.body().byteStream());
                             FileOutputStream outputStream = new FileOutputStream(file)) {
                            // Copies in 5 KB (5120 byte) chunks until read returns -1 at end of
                            // stream.
                            byte[] buf = new byte[1024 * 5];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buf)) > 0) {
                                outputStream.write(buf, 0, bytesRead);
                            }
                        }
                    } else {
                        return apps;
                    }
                }
                String path = "file://" + file.getPath();
                appInfo.image = path;
                log.d(path);
            } catch (Exception e) {
                log.e("Bad Image: " + img);
                log.d(e);
            }
        }
        return apps;
    }

    /**
     * 如果在线下载失败,则取预制文件
     *
     * @return 应用列表
     */
    protected List<MarketApp> loadRecommended() {
        // order counts down once per app entry. The third app gets localId -3 and order_by 3, so
        // order_by follows file position starting at 1.
        int order = 0;
        List<MarketApp> apps = new ArrayList<>();
        // The copy under /cache/etc is used when present; /system/etc is read only if it is
        // missing.
        File sd = new File("/cache/etc/recommend_apps.xml");
        if (!sd.exists()) {
            sd = new File("/system/etc/recommend_apps.xml");
        }
        if (sd.exists()) {
            try (FileReader fis = new FileReader(sd)) {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(fis);
                int event = xpp.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            // Only start tags named app create entries; attributes missing from
                            // the tag leave the matching fields null.
                            if (xpp.getName().equals("app")) {
                                --order;
                                MarketApp appInfo = new MarketApp();
                                appInfo.localId = order;
                                String value = xpp.getAttributeValue(null, "title");
                                appInfo.name = value;
                                value = xpp.getAttributeValue(null, "description");
                                appInfo.info = value;
                                value = xpp.getAttributeValue(null, "poster");
                                appInfo.image = value;
                                value = xpp.getAttributeValue(null, "packageName");
                                appInfo.packageName = value;
                                value = xpp.getAttributeValue(null, "className");
                                appInfo.className = value;
                                appInfo.order_by = Math.abs(order);
                                apps.add(appInfo);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    event = xpp.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return apps;
    }

    @Override
    public void installApp(Context context, MarketApp app) {
        // Locating the APK and starting the installer both happen on the normal executor.
        FutureUtil.create(() -> installMarketApp(context, app), executors.getNormalExecutor())
                .action(executors.getMainThreadExecutor());
    }

    private void installMarketApp(Context context, MarketApp app) {
        File apkFile = downloader.locate(app);
        installApkFile(context, apkFile);
    }

    /**
     * A RuntimeException from Apk.installApp is printed and swallowed, so callers get no failure
     * signal. The method is protected so subclasses can replace the install step.
     */
    protected void installApkFile(Context context, File file) {
        try {
            Apk.installApp(context, file);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
