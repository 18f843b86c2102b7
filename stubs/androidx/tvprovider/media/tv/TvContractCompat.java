/*
 * Stand-in for TvContractCompat (androidx.tvprovider.media.tv.TvContractCompat, artifact
 * androidx.tvprovider:tvprovider, which the registry used here does not serve). Only the members
 * this app calls: the content URIs and URI builders come from the platform's
 * android.media.tv.TvContract, and requestChannelBrowsable hands on to it on API 26 and later.
 */
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

public final class TvContractCompat {

    private TvContractCompat() {
    }

    /** Column names and URI of the channels table. */
    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;

        private Channels() {
        }
    }

    /** Column names and URI of the preview programs table. */
    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }

    /** Column names and URI of the Watch Next programs table. */
    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = TvContract.WatchNextPrograms.CONTENT_URI;

        private WatchNextPrograms() {
        }
    }

    /** URI of one channel: content://android.media.tv/channel/{channelId}. */
    public static Uri buildChannelUri(long channelId) {
        return TvContract.buildChannelUri(channelId);
    }

    /** URI of the preview programs of one channel: .../preview_program?channel={channelId}. */
    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return TvContract.buildPreviewProgramsUriForChannel(channelId);
    }

    /** URI of one Watch Next program: .../watch_next_program/{watchNextProgramId}. */
    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return TvContract.buildWatchNextProgramUri(watchNextProgramId);
    }

    /**
     * Asks the system to show the channel on the home screen. Does nothing before API 26, where
     * preview channels do not exist.
     */
    public static void requestChannelBrowsable(Context context, long channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TvContract.requestChannelBrowsable(context, channelId);
        }
    }
}
