/*
 * Holds one release's version code, download URL, checksum and size. Gson parses it, and it is
 * handed to the file downloader through DownloadableResource. versionCode comes from the JSON key
 * code; the other fields come from keys matching their names.
 */
package com.belmetra.lib.commons.appupdater;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.belmetra.lib.commons.filedownloader.DownloadableResource;

import java.io.Serializable;

/**
 * 应用更新信息
 */
@Keep
public class UpdateInfo implements DownloadableResource, Serializable {

    /**
     * Stays 0 when the response has no code field.
     */
    @SerializedName("code")
    public int versionCode = 0;

    public String md5;

    public String url;

    public long size;

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "versionCode=" + versionCode +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                '}';
    }
}
