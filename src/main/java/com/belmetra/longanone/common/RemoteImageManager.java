/*
 * Caches remote images as base64 JPEG data URIs, both in memory and as text files under the app
 * cache directory. Callers register URLs with addUrl, then preloadAll loads every registered entry
 * on the executor and blocks until all of those tasks end; after that, getImageData returns the
 * cached string. Each load reads the cache file if it already exists; otherwise it fetches the
 * bitmap with Glide, optionally boxed into a 420x240 white thumbnail, encodes it, keeps it on the
 * entry and writes it to disk. Entries live in one map keyed by the URL string, which the
 * registering thread and the loader threads both touch.
 */
package com.belmetra.longanone.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.belmetra.lib.commons.deviceutil.Md5;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.IAppExecutors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RemoteImageManager {

    private final QLog logger = QLog.build(RemoteImageManager.class);

    private final Context context;
    private final IAppExecutors executors;
    private boolean initialized = false;

    /**
     * Keyed by the exact URL string; insertion order is kept, so preloadAll submits loads in the
     * order URLs were added.
     */
    private LinkedHashMap<String, CacheEntry> cacheEntries = new LinkedHashMap<>();

    public RemoteImageManager(Context context) {
        this.context = context;
        executors = new AppExecutors(10, 1, 1);
        log("init");
    }

    public static String getResourceUri(Context context, int resId) {
        Resources res = context.getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + res.getResourcePackageName(resId) + "/"
                + res.getResourceTypeName(resId) + '/'
                + res.getResourceEntryName(resId);
    }

    /**
     * Runs on a loader thread; an existing cache file is trusted as a complete earlier result,
     * because downloadImage deletes the file whenever a download fails.
     */
    private void loadEntry(CacheEntry entry) {

        if (entry.getFile().exists()) {
            readLocalFile(entry);
        } else {
            downloadImage(entry);
        }
    }

    private void collectLoadTask(List<ListenableFuture<?>> list, String image, CacheEntry cacheEntry) {
        ListenableFuture<?> future = submitLoad(cacheEntry);
        list.add(future);
    }

    private void log(String log) {
        logger.d(log);
    }

    /**
     * The cache file name is the MD5 of the URL, so the same URL maps to the same file across
     * runs. A URL that is already registered keeps its first entry and any data already loaded.
     */
    public void addUrl(String image) {
        File dir = new File(context.getCacheDir(), "images");
        String stringMD5 = Md5.stringMD5(image);
        File file = new File(dir, stringMD5);

        log("file is exist: " + file.exists() + ", path: " + file.getPath());

        CacheEntry cacheEntry = cacheEntries.get(image);
        if (cacheEntry == null) {
            CacheEntry entry = new CacheEntry(image, file);
            cacheEntries.put(image, entry);
        }
        log(file.toString());
    }

    public ListenableFuture<?> submitLoad(CacheEntry cacheEntry) {
        return executors.getNormalExecutor().submit(() -> loadEntry(cacheEntry));
    }

    /**
     * Returns null when the URL was never registered, and also when it is registered but not yet
     * loaded or its load failed, since data stays unset then.
     */
    public String getImageData(String url) {
        CacheEntry cacheEntry = cacheEntries.get(url);
        if (cacheEntry == null) {
            return null;
        }
        return cacheEntry.getData();
    }

    /**
     * On a read error the stack trace is printed and the entry stays not loaded; the file is left
     * in place.
     */
    protected void readLocalFile(CacheEntry cacheEntry) {
        try {
            log("[start] read local file for " + cacheEntry.getUrl());
            cacheEntry.setData(com.blankj.utilcode.util.FileIOUtils.readFile2String(cacheEntry.getFile()));
            cacheEntry.setLoaded(true);
            log("[done] read local file for " + cacheEntry.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Without a parent directory the entry is left unloaded and nothing is written.
     */
    protected void downloadImage(CacheEntry cacheEntry) {
        File parent = cacheEntry.getFile().getParentFile();
        if (parent == null) {
            return;
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }

        // Opening the FileWriter creates or truncates the cache file before the download starts,
        // so the catch block must delete it to keep a half-written file from being read later.
        try (
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
                FileWriter writer = new FileWriter(cacheEntry.getFile())) {
            log("[start] download: " + cacheEntry.getUrl());
            Bitmap bitmap;
            // Thumbnail mode asks Glide for a 420x240 bitmap drawn by CombineBitmapTransformation;
            // the other branch passes Integer.MIN_VALUE, which Glide treats as the original image
            // size.
            if (useThumbnail) {
                bitmap = com.bumptech.glide.Glide.with(context).asBitmap()
                        .transform(new CombineBitmapTransformation())
                        .load(cacheEntry.getUrl())
                        .submit(420, 240)
                        .get();
            } else {
                bitmap = com.bumptech.glide.Glide.with(context).asBitmap()
                        .load(cacheEntry.getUrl())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            }
            // Quality 90 JPEG; the flags give a single-line base64 string with no trailing '='
            // padding, prefixed so it can be used directly as a data URI.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            String base64Image = "data:image/jpeg;base64," + Base64.encodeToString(bos.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP);
            cacheEntry.setData(base64Image);
            writer.append(base64Image);
            cacheEntry.setLoaded(true);
            log("[done] download: " + cacheEntry.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
            cacheEntry.getFile().delete();
        }
    }

    /**
     * Read by downloadImage at download time, so changing it affects only downloads that start
     * afterwards.
     */
    private boolean useThumbnail = true;
    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    /**
     * Blocks the calling thread. successfulAsList turns failed loads into null results instead of
     * failing early, so get() returns only after every submitted load has ended.
     */
    public void preloadAll() {
        log("start");
        List<ListenableFuture<?>> list = new ArrayList<>();
        cacheEntries.forEach((url, entry) -> {
            collectLoadTask(list, url, entry);
        });
        ListenableFuture<?> task = Futures.successfulAsList(list);
        try {
            task.get();
            log("finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one URL, its cache file and the loaded data string; the loaded flag is set after data
     * is stored on success.
     */
    static class CacheEntry {
        private final String url;
        private final File file;
        private boolean loaded = false;

        private String data;

        public CacheEntry(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public String getData() {
            return data;
        }


        public File getFile() {
            return file;
        }

        public String getUrl() {
            return url;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }
    }


    // Draws the scaled image centered on a white canvas of the requested size.
    class CombineBitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        private final String transformId = "com.belmetra.longanone.common.RemoteImageManager.CombineBitmapTransformation";
        private final byte[] keyBytes = transformId.getBytes(com.bumptech.glide.load.Key.CHARSET);
        /**
         * transform lowers this when the image is too wide. Each download makes a new instance, so the
         * lowered value never reaches another download.
         */
        int targetHeight = 180;

        CombineBitmapTransformation() {
        }

        /**
         * A fixed id is hashed, so Glide's cache key for this transformation is the same for every
         * instance.
         */
        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(this.keyBytes);
        }

        @Override
        protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
            log("transform image");
            // With the thumbnail size 420x240 and targetHeight 180, padding is (240 - 180) / 2 =
            // 30, so the image may use 420 - 60 = 360 pixels of width.
            int padding = (outHeight - targetHeight) / 2;
            Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            canvas.drawRect(0, 0, outWidth, outHeight, p);

            // Scales the width to keep the aspect ratio. A 1000x500 source gives 360 wide, which
            // fits and is drawn at left 30, top 30; a 2000x500 source gives 720, so the height
            // drops to 500 * 360 / 2000 = 90 and it is drawn at left 30, top 75.
            int adjustWidth = source.getWidth() * targetHeight / source.getHeight();
            int validWidth = outWidth - padding * 2;
            if (adjustWidth > validWidth) {
                targetHeight = source.getHeight() * validWidth / source.getWidth();
                adjustWidth = validWidth;
            }

            int left = (outWidth - adjustWidth) / 2;
            int top = (outHeight - targetHeight) / 2;
            canvas.drawBitmap(Bitmap.createScaledBitmap(source, adjustWidth, targetHeight, true), left, top, null);
            canvas.save();
            canvas.restore();

            return result;
        }
    }
}
