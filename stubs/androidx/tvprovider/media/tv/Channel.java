/*
 * Stand-in for Channel (androidx.tvprovider.media.tv.Channel, artifact androidx.tvprovider:tvprovider,
 * which the registry used here does not serve). Only the members this app calls. The values are
 * kept under the column names of android.media.tv.TvContract.Channels, so toContentValues() can be
 * inserted into the system TV provider and fromCursor reads a row of it back.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

public final class Channel {

    private static final long INVALID_CHANNEL_ID = -1;

    private final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    /** Row id, or -1 when the channel was not read from the provider. */
    public long getId() {
        Long id = values.getAsLong(BaseColumns._ID);
        return id == null ? INVALID_CHANNEL_ID : id;
    }

    /** Package that owns the channel; only known for channels read from the provider. */
    public String getPackageName() {
        return values.getAsString(TvContract.Channels.COLUMN_PACKAGE_NAME);
    }

    /**
     * Values to insert or update the channel with. The fields only the system may write (browsable,
     * locked) are left out, as the provider rejects them from apps.
     */
    public ContentValues toContentValues() {
        ContentValues result = new ContentValues(values);
        result.remove(TvContract.Channels.COLUMN_BROWSABLE);
        result.remove(TvContract.Channels.COLUMN_LOCKED);
        return result;
    }

    /** Reads the columns of the current row of the cursor; columns it lacks stay unset. */
    public static Channel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        copyLong(cursor, BaseColumns._ID, values);
        copyString(cursor, TvContract.Channels.COLUMN_PACKAGE_NAME, values);
        copyString(cursor, TvContract.Channels.COLUMN_TYPE, values);
        copyString(cursor, TvContract.Channels.COLUMN_DISPLAY_NAME, values);
        copyString(cursor, TvContract.Channels.COLUMN_DESCRIPTION, values);
        copyString(cursor, TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, values);
        copyInt(cursor, TvContract.Channels.COLUMN_BROWSABLE, values);
        return new Channel(values);
    }

    static void copyLong(Cursor cursor, String column, ContentValues values) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(column, cursor.getLong(index));
        }
    }

    static void copyInt(Cursor cursor, String column, ContentValues values) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(column, cursor.getInt(index));
        }
    }

    static void copyString(Cursor cursor, String column, ContentValues values) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(column, cursor.getString(index));
        }
    }

    /** Builds a Channel; each setter fills the column of the same name. */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder() {
        }

        /** Channel type, e.g. "TYPE_PREVIEW" (TvContract.Channels.TYPE_PREVIEW). */
        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        /** Link the launcher opens for the channel; null clears it. */
        public Builder setAppLinkIntentUri(Uri appLinkIntentUri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                    appLinkIntentUri == null ? null : appLinkIntentUri.toString());
            return this;
        }

        public Builder setBrowsable(boolean browsable) {
            values.put(TvContract.Channels.COLUMN_BROWSABLE, browsable ? 1 : 0);
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
