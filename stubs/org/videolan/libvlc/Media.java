/*
 * Stand-in for LibVLC's media (org.videolan.libvlc.Media, artifact
 * org.videolan.android:libvlc-all), whose native code cannot load on a JVM. It keeps the URI and
 * the decoder choice it is given and opens, parses and decodes nothing. The nested constants keep
 * the values of the library's API.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    private final LibVLC libVLC;
    private final Uri uri;
    private boolean hwDecoderEnabled = true;
    private boolean hwDecoderForced;
    private int refCount = 1;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Only the count changes here: nothing is freed when it reaches zero, and further calls leave
     * it at zero. The library frees the native media when its count reaches zero.
     */
    public synchronized void setHWDecoderEnabled(boolean enabled, boolean force) {
        this.hwDecoderEnabled = enabled;
        this.hwDecoderForced = enabled && force;
    }

    /** Drops one reference; a MediaPlayer that was given this media holds its own. */
    public synchronized void release() {
        if (refCount > 0) {
            refCount--;
        }
    }

    /** Taken by MediaPlayer.setMedia, like the library's own retain. */
    synchronized void retain() {
        refCount++;
    }

    public abstract static class Track {

        Track() {
        }

        /**
         * Only Audio and Text are defined here, while the library's Track.Type also has Video and
         * Unknown.
         */
        public static class Type {
            public static final int Audio = 0;
            public static final int Text = 2;
        }
    }

    public static class VideoTrack extends Track {

        public final int width;
        public final int height;
        public final int sarNum;
        public final int sarDen;
        public final int orientation;

        VideoTrack(int width, int height, int sarNum, int sarDen, int orientation) {
            this.width = width;
            this.height = height;
            this.sarNum = sarNum;
            this.sarDen = sarDen;
            this.orientation = orientation;
        }

        public static final class Orientation {
            /** Rotated 90 degrees anti-clockwise */
            public static final int LeftBottom = 5;
            /** Rotated 90 degrees clockwise */
            public static final int RightTop = 6;
        }
    }

    public static class Slave {

        public static class Type {
            public static final int Subtitle = 0;
        }
    }
}
