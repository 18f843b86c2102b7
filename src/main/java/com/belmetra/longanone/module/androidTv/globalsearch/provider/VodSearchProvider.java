/*
 * Follows the same flow as IptvSearchProvider, whose queryText it reuses: blank text, or an
 * account that has not logged in, yields an empty cursor. Otherwise it runs one repository search
 * per type, movies then series, in the all category sorted by add time, and collects the results.
 * It saves them and turns each into a row, so movie rows always come before series rows. Writes
 * are no-ops.
 */
package com.belmetra.longanone.module.androidTv.globalsearch.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.deviceutil.QLog;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Answers the system's global search with the movies and series whose name holds the query.
 * Choosing a row opens SearchVodRedirectActivity with the video id as the last segment of its data.
 */
public class VodSearchProvider extends ContentProvider {
    private static final QLog LOG = QLog.build(VodSearchProvider.class);

    /**
     * The order here must match the order of the values in each addRow in query().
     */
    static final String[] COLUMNS = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
    };

    public interface SearchEntryPoint {
        IRepository getRepository();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String text = IptvSearchProvider.queryText(uri, selectionArgs);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (text.isEmpty()) {
            return cursor;
        }
        IRepository repository = EntryPointAccessors.fromApplication(getContext().getApplicationContext(),
                SearchEntryPoint.class).getRepository();
        if (repository.getConnectedAccountLoginState() != AccountLoginState.Done) {
            return cursor;
        }
        List<Vod> found = new ArrayList<>();
        // Each type has its own try, so a failed movie search still lets series rows through.
        for (VodType type : new VodType[]{VodType.Movie, VodType.Series}) {
            try {
                found.addAll(repository.getVodList(type, SpecialVodCategoryId.ALL.getIdentity(), text,
                        "", "", "", VodSortedType.AddTime, false, 0));
            } catch (Exception e) {
                LOG.d(e);
            }
        }
        // Saved, so the redirect screen finds the chosen one by its id.
        repository.saveVodList(found);
        for (Vod vod : found) {
            cursor.addRow(new Object[]{
                    vod.id,
                    vod.name,
                    vod.description,
                    TextUtils.isEmpty(vod.image) ? vod.backdrop : vod.image,
                    "video/mp4",
                    vod.year,
                    "stalker_global_search",
                    vod.id,
            });
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only, so writes are ignored.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
