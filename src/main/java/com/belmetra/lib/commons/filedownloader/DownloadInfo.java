/*
 * A mutable progress record that DownloadTask updates in place and publishes to observers. The
 * same instance is posted again and again, so readers see its current fields rather than a
 * snapshot.
 */
package com.belmetra.lib.commons.filedownloader;

import java.io.File;

public class DownloadInfo<T> {

    public T target;
    public long position;
    /**
     * Stays -1 until startDownload sets it from the target size.
     */
    public long length;
    /**
     * A whole percent rounded up; for example, 1 byte of 300 gives 1.
     */
    public int percent = 0;
    public DownloadState state;
    public File downloadFile;
    public String downloadLink;
    public Throwable error;

    public DownloadInfo() {
        this(null);
    }

    public DownloadInfo(T target) {
        this(target, DownloadState.INIT);
    }

    public DownloadInfo(T target, DownloadState state) {
        this(target, state, 0, -1, null);
    }

    public DownloadInfo(T target, DownloadState state, long position, long length, Throwable ex) {
        this.target = target;
        this.state = state;
        this.position = position;
        this.length = length;
        error = ex;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "target=" + target +
                ", position=" + position +
                ", length=" + length +
                ", state=" + state +
                ", downloadFile=" + downloadFile +
                ", downloadLink='" + downloadLink + '\'' +
                ", error=" + error +
                '}';
    }

    /**
     * DownloadTask moves a record from INIT to READY, PARSING_URL and DOWNLOADING, and ends in
     * DONE, CANCELED or ERROR. A complete, verified file goes straight from READY to DONE.
     */
    public enum DownloadState {
        INIT,
        READY,
        PARSING_URL,
        DOWNLOADING,
        DONE,
        CANCELED,
        ERROR
    }
}
