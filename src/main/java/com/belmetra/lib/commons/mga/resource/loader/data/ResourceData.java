/*
 * Row type for the resource table and the unit the downloader fetches: name is the Room primary
 * key, url is where the file comes from, and size and md5 are exposed through the
 * DownloadableResource getters. Equality and hashing cover all four fields, so two rows with the
 * same name but a different url are unequal.
 */
package com.belmetra.lib.commons.mga.resource.loader.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.belmetra.lib.commons.filedownloader.DownloadableResource;
import com.belmetra.lib.commons.webapi.api.IWebApiResponse;

import java.util.Objects;

@Entity
public class ResourceData implements IWebApiResponse, DownloadableResource {

    @PrimaryKey
    @NonNull
    public String name;
    public String url;
    public int size;
    public String md5;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain
        // ResourceData.
        if (o == null || ResourceData.class != o.getClass()) return false;
        ResourceData that = (ResourceData) o;
        return size == that.size &&
                Objects.equals(name, that.name) &&
                Objects.equals(url, that.url) &&
                Objects.equals(md5, that.md5);
    }

    @Override
    public String getMd5() {
        return this.md5;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url, size, md5);
    }

    @Override
    public String toString() {
        // The url field is labelled value in this output.
        return "ResourceData{" +
                "name='" + name + '\'' +
                ", value='" + url + '\'' +
                ", size=" + size +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
