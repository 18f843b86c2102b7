/*
 * Stand-in for WatchNextProgram (androidx.tvprovider.media.tv.WatchNextProgram, artifact
 * androidx.tvprovider:tvprovider, which the registry used here does not serve). Only the members
 * this app calls. The values are kept under the column names of
 * android.media.tv.TvContract.WatchNextPrograms, so toContentValues() can be inserted into the
 * system TV provider and fromCursor reads a row of it back.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

public final class WatchNextProgram {

    private static final long INVALID_ID = -1;

    private final ContentValues values;

    private WatchNextProgram(ContentValues values) {
        this.values = values;
    }

    /** Row id, or -1 when the program was not read from the provider. */
    public long getId() {
        Long id = values.getAsLong(BaseColumns._ID);
        return id == null ? INVALID_ID : id;
    }

    /** Package that owns the program; only known for programs read from the provider. */
    public String getPackageName() {
        return values.getAsString(TvContract.WatchNextPrograms.COLUMN_PACKAGE_NAME);
    }

    /** Link the launcher opens for the program, or null when none is set. */
    public Uri getIntentUri() {
        String uri = values.getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI);
        return uri == null ? null : Uri.parse(uri);
    }

    /** Values to insert the program with. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** Reads the columns of the current row of the cursor; columns it lacks stay unset. */
    public static WatchNextProgram fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        Channel.copyLong(cursor, BaseColumns._ID, values);
        Channel.copyString(cursor, TvContract.WatchNextPrograms.COLUMN_PACKAGE_NAME, values);
        Channel.copyString(cursor, TvContract.WatchNextPrograms.COLUMN_INTENT_URI, values);
        Channel.copyString(cursor, TvContract.WatchNextPrograms.COLUMN_TITLE, values);
        Channel.copyInt(cursor, TvContract.WatchNextPrograms.COLUMN_TYPE, values);
        Channel.copyString(cursor, TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, values);
        Channel.copyString(cursor, TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, values);
        return new WatchNextProgram(values);
    }

    /** Builds a WatchNextProgram; each setter fills the column of the same name. */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder() {
        }

        /** Program type, one of TvContract.WatchNextPrograms.TYPE_* (4 is TYPE_CLIP). */
        public Builder setType(int type) {
            values.put(TvContract.WatchNextPrograms.COLUMN_TYPE, type);
            return this;
        }

        /** One of TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_* (0 is CONTINUE). */
        public Builder setWatchNextType(int watchNextType) {
            values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, watchNextType);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long lastEngagementTimeUtcMillis) {
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
                    lastEngagementTimeUtcMillis);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(TvContract.WatchNextPrograms.COLUMN_TITLE, title);
            return this;
        }

        /** Short description of the program. */
        public Builder setDescription(String description) {
            values.put(TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI,
                    posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        /** One of TvContract.WatchNextPrograms.ASPECT_RATIO_*. */
        public Builder setThumbnailAspectRatio(int ratio) {
            values.put(TvContract.WatchNextPrograms.COLUMN_THUMBNAIL_ASPECT_RATIO, ratio);
            return this;
        }

        /** One of TvContract.WatchNextPrograms.ASPECT_RATIO_*. */
        public Builder setPosterArtAspectRatio(int ratio) {
            values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        /** Link the launcher opens for the program. */
        public Builder setIntentUri(Uri intentUri) {
            values.put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI,
                    intentUri == null ? null : intentUri.toString());
            return this;
        }

        /** The app's own id for the program. */
        public Builder setInternalProviderId(String internalProviderId) {
            values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(new ContentValues(values));
        }
    }
}
