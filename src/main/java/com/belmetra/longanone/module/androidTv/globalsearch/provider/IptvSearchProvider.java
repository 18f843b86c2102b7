/*
 * Each query works out the text and returns an empty cursor for blank text or while the connected
 * account is not logged in. The repository is fetched through a Hilt entry point on every query
 * rather than injected into a field. Up to LIMIT channels whose name matches a contains pattern
 * are turned into suggestion rows. The provider is read-only: insert, delete and update change
 * nothing. queryText is shared with VodSearchProvider.
 */
package com.belmetra.longanone.module.androidTv.globalsearch.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;

import java.util.List;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Answers the system's global search with the live channels whose name holds the query. Choosing
 * a row opens SearchIptvRedirectActivity with the channel number as the last segment of its data.
 */
public class IptvSearchProvider extends ContentProvider {
    private static final QLog LOG = QLog.build(IptvSearchProvider.class);
    /**
     * At most 50 channels are returned per query.
     */
    private static final int LIMIT = 50;

    /**
     * The order here must match the order of the values in each addRow in query().
     */
    static final String[] COLUMNS = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_IS_LIVE,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
    };

    public interface SearchEntryPoint {
        IRepository getRepository();
    }

    /**
     * The query text: the selection argument, else the last path segment of a suggestion URI.
     */
    static String queryText(Uri uri, String[] selectionArgs) {
        // Example: selection args {" news "} give "news". A URI ending in /news with no args gives
        // "news". A URI whose last segment is the suggest-query path itself gives "", and query()
        // then returns no rows.
        if (selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0] != null) {
            return selectionArgs[0].trim();
        }
        String last = uri.getLastPathSegment();
        return last == null || SearchManager.SUGGEST_URI_PATH_QUERY.equals(last) ? "" : last.trim();
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; the repository is looked up later, inside query().
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String text = queryText(uri, selectionArgs);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (text.isEmpty()) {
            return cursor;
        }
        IRepository repository = EntryPointAccessors.fromApplication(getContext().getApplicationContext(),
                SearchEntryPoint.class).getRepository();
        // Nothing is found until the connected account has logged in.
        if (repository.getConnectedAccountLoginState() != AccountLoginState.Done) {
            return cursor;
        }
        try {
            // The text is wrapped as a contains pattern, so "bbc" becomes "%bbc%". It searches the
            // all-channels category with 0 and LIMIT as range arguments, and the adult setting is
            // read at the moment of each query.
            List<TvChannel> channels = repository.getTvChannelListByName(
                    TvCategory.createAllCategory(getContext()), "%" + text + "%", 0, LIMIT, new AppSettings(getContext()).getBoolean(SettingKeys.ShowAdult));
            for (TvChannel channel : channels) {
                // The channel number is both the second text line and the intent data id that the
                // redirect screen reads; IS_LIVE is 1 for every row.
                cursor.addRow(new Object[]{
                        channel.id,
                        channel.name,
                        String.valueOf(channel.number),
                        channel.logo,
                        "video/mpeg",
                        1,
                        "stalker_global_search",
                        channel.number,
                });
            }
        } catch (Exception e) {
            // A failure is only logged; the cursor keeps the rows added before it, or none if the
            // search itself threw.
            LOG.d(e);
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
