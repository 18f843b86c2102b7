/*
 * One app entry, used as a Room row, as an item of the server list and as a MarketItem. The stored
 * fields mirror the marketApp columns. localId and className are marked @Ignore and transient, so
 * neither Room nor Java serialization keeps them, and they live only in memory. copy duplicates
 * every field including those two, while equals compares only the stored ones.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.entry;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.belmetra.lib.commons.mga.apps.list.MarketItem;

import java.util.Objects;

/**
 * One app of the market list: a row of table marketApp and, under the same field names, an item
 * of the server's list. The download link is not stored; it is fetched from cmd.
 */
@Keep
@Entity(tableName = "marketApp", indices = {@Index("packageName"), @Index("versionCode")})
public class MarketApp implements MarketItem {
    // Boxed, so an unset id can be stored as NULL.
    @PrimaryKey
    public Integer id;
    public String packageName;
    public String name;
    public String info;
    public int versionCode;
    public String versionName;
    public String image;
    public long fileSize;
    public String cmd;
    public String md5;
    // The sort key of MarketAppDao.getAll, kept under its column name.
    public int order_by;
    public boolean isInstalled;

    /**
     * Negative order of an app read from the local recommend_apps.xml.
     */
    @Ignore
    public transient int localId;
    @Ignore
    public transient String className;

    // Every field is a primitive or a String, so the copy shares nothing mutable with this object.
    public MarketApp copy() {
        MarketApp app = new MarketApp();
        app.id = id;
        app.packageName = packageName;
        app.name = name;
        app.info = info;
        app.versionCode = versionCode;
        app.versionName = versionName;
        app.image = image;
        app.fileSize = fileSize;
        app.cmd = cmd;
        app.md5 = md5;
        app.order_by = order_by;
        app.isInstalled = isInstalled;
        app.localId = localId;
        app.className = className;
        return app;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public long getSize() {
        return fileSize;
    }

    /**
     * Null: MarketAppDownloader asks the server for the link of cmd instead.
     */
    @Override
    public String getUrl() {
        return null;
    }

    // localId and className are left out, so two objects that differ only in those fields are
    // equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MarketApp that = (MarketApp) o;
        return versionCode == that.versionCode
                && fileSize == that.fileSize
                && order_by == that.order_by
                && isInstalled == that.isInstalled
                && Objects.equals(id, that.id)
                && Objects.equals(packageName, that.packageName)
                && Objects.equals(name, that.name)
                && Objects.equals(info, that.info)
                && Objects.equals(versionName, that.versionName)
                && Objects.equals(image, that.image)
                && Objects.equals(cmd, that.cmd)
                && Objects.equals(md5, that.md5);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, so equal objects always have equal
        // hashes; two apps that differ only in name share a hash but are not equal.
        return Objects.hash(id, packageName, versionCode, md5);
    }

    @Override
    public String toString() {
        // For example, name "Notes", versionName "2.0" and packageName "a.b" give "Notes 2.0
        // (a.b)"; a null field prints as null.
        return name + " " + versionName + " (" + packageName + ")";
    }
}
