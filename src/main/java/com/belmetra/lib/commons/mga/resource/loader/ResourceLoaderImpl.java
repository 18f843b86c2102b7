/*
 * Loads downloadable resources listed in a Room table, fetches them one at a time through a
 * DownloadManager, and publishes the decoded bitmaps and raw files through LiveData and a
 * ResourceCallback. The setters for the DAO provider, downloader factory and file locator must run
 * before init, which builds the DAO and downloader and, when auto-update is on, calls update.
 * update runs queryDatabase through FutureUtil; queryDatabase hands all stored rows to
 * downloadBatch, which waits on a semaphore that onDownloadEvent releases as each download ends.
 * Progress is reported through stateLiveData as ManagerState values.
 */
package com.belmetra.lib.commons.mga.resource.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.filedownloader.DownloadManager;
import com.belmetra.lib.commons.filedownloader.DownloaderFactory;
import com.belmetra.lib.commons.filedownloader.FileLocator;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.CachePolicy;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.mga.manager.ManagerSdk;
import com.belmetra.lib.commons.mga.manager.ManagerState;
import com.belmetra.lib.commons.mga.manager.NamedValue;
import com.belmetra.lib.commons.mga.manager.ResourceCallback;
import com.belmetra.lib.commons.mga.resource.loader.data.ResourceData;
import com.belmetra.lib.commons.mga.resource.impl.db.ResourceDao;
import com.belmetra.lib.commons.mga.resource.impl.db.ResourceDaoProvider;
import com.belmetra.lib.commons.mga.ui2.PageResult;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResourceLoaderImpl implements ManagerSdk {

    private final MgaContext settings;
    private final IHttpClient httpClient;
    private final AuthClient authClient;
    /**
     * When true, init starts update at once; otherwise the caller has to call update.
     */
    private boolean autoUpdate = true;
    private CachePolicy updatePolicy = CachePolicy.WhenNew;
    private ResourceDaoProvider dbFactory;
    private ResourceCallback listener;
    /**
     * Starts at NO_INIT; init moves it to DONE_INIT, and later changes go through setState.
     */
    private final MutableLiveData<ManagerState> stateLiveData = new MutableLiveData<>(ManagerState.NO_INIT);
    private final MutableLiveData<List<NamedValue<Bitmap>>> bitmapsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<NamedValue<File>>> filesLiveData = new MutableLiveData<>();
    private IAppExecutors executors;

    private DownloadManager<ResourceData> downloader;
    private DownloaderFactory<ResourceData> downloaderFactory;
    private FileLocator<ResourceData> filePathProvider;
    private ResourceDao resourceDao;
    /**
     * Starts with no permits, so each acquire in downloadBatch waits for exactly one release from
     * onDownloadEvent, which keeps downloads strictly sequential.
     */
    private final Semaphore downloadSemaphore = new Semaphore(0);

    public ResourceLoaderImpl(MgaContext settings, IHttpClient httpClient, AuthClient authClient, IAppExecutors executors) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.authClient = authClient;
        this.executors = executors;
    }

    /**
     * Called through FutureUtil with the normal executor from update, and blocks there until every
     * stored resource has finished downloading. An empty table still reaches downloadBatch, which
     * then falls back to the local XML list.
     */
    private void queryDatabase(){
        List<ResourceData> items = resourceDao.getAll();
        downloadBatch(new PageResult<>(true, false, items));
    }


    /**
     * The result value is ignored; reaching here only marks the whole update as FINISH.
     */
    private void onUpdateSuccess(Object ret){
        setState(ManagerState.FINISH);
    }

    /**
     * Failures in downloadBatch reach here too, because downloadBatch rethrows them after
     * setting its own error state.
     */
    private void onUpdateError(Throwable err){
        setState(ManagerState.DATABASE_ERROR);
        if(listener == null){
            return;
        }
        listener.onError(err);
    }

    /**
     * Returns null both when the file cannot be opened and when BitmapFactory cannot decode it, so
     * callers treat null as skip this entry.
     */
    protected Bitmap decodeBitmap(File file){
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * getValue reflects only values already applied, so a state posted but not yet delivered does
     * not count for this check. postValue lets background threads, such as the one running
     * downloadBatch, change state.
     */
    protected void setState(ManagerState state){
        if(state == stateLiveData.getValue()){
            return;
        }
        stateLiveData.postValue(state);
    }

    @Override
    public void init(Context context) {
        if(executors == null){
            executors = new AppExecutors();
        }

        resourceDao = dbFactory.provide(context);
        downloader = downloaderFactory.create(context, httpClient, filePathProvider);
        // Registered before any update starts, so the terminal events of downloads started by
        // downloadBatch reach the semaphore.
        downloader.setListener(this::onDownloadEvent);
        stateLiveData.setValue(ManagerState.DONE_INIT);
        if(autoUpdate) {
            update();
        }
    }

    @Override
    public void setUpdatePolicy(CachePolicy updatePolicy) {
        this.updatePolicy = updatePolicy;
    }

    @Override
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    // Reads the resource list from /cache/etc, falling back to /system/etc.
    protected void loadLocalResources(List<NamedValue<Bitmap>> bitmaps, List<NamedValue<File>> files){
        final File etc = new File("/cache/etc");
        File f = new File(etc, "mga_resource.xml");
        // For example, if /cache/etc/mga_resource.xml is absent, /system/etc/mga_resource.xml is
        // read; if that is absent too, FileReader throws and the catch below leaves both lists
        // unchanged.
        if (!f.exists()) {
            f = new File("/system/etc/mga_resource.xml");
        }

        try (Reader reader = new FileReader(f)) {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();

            parser.setInput(reader);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Only resource elements are read; an image attribute takes precedence over a file
                // attribute, and an element with neither adds nothing.
                if (event == XmlPullParser.START_TAG &&
                    parser.getName().equals("resource")) {

                    String rname = parser.getAttributeValue(null, "name");
                    String imageUri = parser.getAttributeValue(null, "image");
                    String fileUri = parser.getAttributeValue(null, "file");
                    if (!TextUtils.isEmpty(imageUri)) {
                        URI uri = new URI(imageUri);
                        Bitmap bmp = decodeBitmap(new File(uri));
                        if(bmp == null){
                            // The parser must be advanced before continue, because continue skips
                            // the next() at the bottom of the loop.
                            event = parser.next();
                            continue;
                        }
                        bitmaps.add(new NamedValue<>(rname, bmp));
                    } else if (!TextUtils.isEmpty(fileUri)) {
                        final URI uri = new URI(fileUri);
                        File file = new File(uri);
                        // File entries are added without checking that the file exists.
                        files.add(new NamedValue<>(rname, file));
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException | URISyntaxException e) {
            e.printStackTrace();
        }
    }

    protected void onDownloadEvent(DownloadInfo<ResourceData> downloadInfo){
        // Only terminal states release a permit and any other state is ignored, so there is one
        // release per download that reaches DONE, CANCELED or ERROR.
        switch (downloadInfo.state){
            case DONE:
            case CANCELED:
            case ERROR:
                QLog.i("semaphore", "release: " + downloadInfo.state + ", info: " + downloadInfo.target.getUrl());
                downloadSemaphore.release();
                break;
        }
    }

    protected void downloadBatch(PageResult<ResourceData> page){
        try {
            setState(ManagerState.DOWNLOADING);

            List<ResourceData> list = page.getItems();

            // Start downloading resources from list sequentially.
            for(ResourceData data : list){
                // start is followed by acquire, so the next download begins only after
                // onDownloadEvent reports that this one has ended.
                downloader.start(data);
                downloadSemaphore.acquire();
            }

            setState(ManagerState.PREPARE_CACHE_RESOURCE);
            List<NamedValue<Bitmap>> bitmaps = new ArrayList<>();
            List<NamedValue<File>> files = new ArrayList<>();
            Pattern pattern = Pattern.compile(".+/.+(.jpeg|.jpg|.png|.bmp)$");
            List<ResourceData> items = page.getItems();

            // An empty page uses the XML list on disk instead of downloaded files.
            if (items.isEmpty()) {
                loadLocalResources(bitmaps, files);
            } else {
                for (ResourceData data : items) {
                    // Items with no file at the located path are skipped, as are images that do
                    // not decode.
                    File resourceFile = filePathProvider.locate(data);
                    QLog.i("semaphore", "File: " + resourceFile + ", file.exists(): " + resourceFile.exists());
                    if(!resourceFile.exists()){
                        continue;
                    }
                    if (pattern.matcher(data.url.toLowerCase()).matches()) {
                        Bitmap bmp = decodeBitmap(resourceFile);
                        if(bmp == null){
                            continue;
                        }
                        bitmaps.add(new NamedValue<>(data.name, bmp));
                    } else {
                        files.add(new NamedValue<>(data.name, resourceFile));
                    }
                }
            }

            // Trace: a cached page with two items deletes the table and reinserts those two; an
            // uncached empty page whose XML yielded one bitmap only clears the table; an uncached
            // non-empty page leaves the table untouched.
            boolean shouldUpdate = page.isCached();
            if(!shouldUpdate){
                // Local resources were loaded for an empty page: reset the stored entries.
                if( (!bitmaps.isEmpty() || !files.isEmpty()) && page.getItems().isEmpty()){
                    shouldUpdate = true;
                }
            }

            if(shouldUpdate) {
                resourceDao.deleteAll();
                if(!page.getItems().isEmpty()) {
                    resourceDao.insertAll(page.getItems());
                }
            }

            // Results are published only when the page's more flag is set; LiveData is posted
            // before the null check, so observers get the lists even without a listener.
            if(page.isMore()){
                bitmapsLiveData.postValue(bitmaps);
                filesLiveData.postValue(files);
                if(listener == null){
                    return;
                }

                listener.onBitmapsLoaded(bitmaps);
                listener.onFilesLoaded(files);
            }

        } catch (Exception e) {
            setState(ManagerState.DOWNLOADING_ERROR);
            throw new RuntimeException(e);
        }
    }

    /**
     * Public entry point, also called from init when autoUpdate is set. State goes to
     * UPDATING_DATA, then DOWNLOADING and PREPARE_CACHE_RESOURCE inside downloadBatch, and ends at
     * FINISH on success or DATABASE_ERROR on failure.
     */
    public void update() {
        setState(ManagerState.UPDATING_DATA);
        FutureUtil.create(this::queryDatabase, executors.getNormalExecutor())
                .onSuccess(this::onUpdateSuccess)
                .onError(this::onUpdateError)
                .action(executors.getMainThreadExecutor());
    }

    public void setDbFactory(ResourceDaoProvider factory) {
        this.dbFactory = factory;
    }

    public void setDownloaderFactory(DownloaderFactory<ResourceData> downloaderFactory) {
        this.downloaderFactory = downloaderFactory;
    }

    public void setFilePathProvider(FileLocator<ResourceData> filePathProvider) {
        this.filePathProvider = filePathProvider;
    }

}
