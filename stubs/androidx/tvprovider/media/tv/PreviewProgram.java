/*
 * Stand-in for PreviewProgram (androidx.tvprovider.media.tv.PreviewProgram, artifact
 * androidx.tvprovider:tvprovider, which the registry used here does not serve). Only the members
 * this app calls. The builder fills the columns of android.media.tv.TvContract.PreviewPrograms, so
 * toContentValues() can be inserted into the system TV provider.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

public final class PreviewProgram {

    private final ContentValues values;

    private PreviewProgram(ContentValues values) {
        this.values = values;
    }

    /** Values to insert the program with. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** Builds a PreviewProgram; each setter fills the column of the same name. */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder() {
        }

        public Builder setChannelId(long channelId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        /** Program type, one of TvContract.PreviewPrograms.TYPE_* (4 is TYPE_CLIP). */
        public Builder setType(int type) {
            values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        /** Short description of the program. */
        public Builder setDescription(String description) {
            values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI,
                    posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        /** Link the launcher opens for the program. */
        public Builder setIntentUri(Uri intentUri) {
            values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI,
                    intentUri == null ? null : intentUri.toString());
            return this;
        }

        /** One of TvContract.PreviewPrograms.ASPECT_RATIO_*. */
        public Builder setThumbnailAspectRatio(int ratio) {
            values.put(TvContract.PreviewPrograms.COLUMN_THUMBNAIL_ASPECT_RATIO, ratio);
            return this;
        }

        /** One of TvContract.PreviewPrograms.ASPECT_RATIO_*. */
        public Builder setPosterArtAspectRatio(int ratio) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
