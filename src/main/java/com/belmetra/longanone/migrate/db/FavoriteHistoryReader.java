/*
 * Opens the favorites and history database through FavoriteHistoryOpenHelper and copies every row
 * of fav and history into FavoriteEntity and HistoryEntity objects. Opening the database in the
 * constructor runs onCreate or onUpgrade first, so both tables have the current columns before
 * either reader queries them. Both readers select all columns and fetch most values by position,
 * relying on the column order that the helper's create statements define.
 */
package com.belmetra.longanone.migrate.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmetra.longanone.migrate.entity.FavoriteEntity;
import com.belmetra.longanone.migrate.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteHistoryReader {

    protected SQLiteDatabase database;
    protected FavoriteHistoryOpenHelper openHelper;

    public FavoriteHistoryReader(Context context, String dbName) {
        // Passing the application context keeps the helper from holding a shorter-lived context
        // such as an Activity.
        openHelper = new FavoriteHistoryOpenHelper(context.getApplicationContext(), dbName);
        // getWritableDatabase creates or upgrades the file on the calling thread before it
        // returns.
        database = openHelper.getWritableDatabase();
    }

    /**
     * Silences the lint warning about getColumnIndex possibly returning -1; in this class only
     * getHistory calls getColumnIndex.
     */
    @SuppressLint("Range")
    public List<FavoriteEntity> getFavorites() {
        List<FavoriteEntity> favorites = new ArrayList<>();
        // A null projection selects every column in table order, with no filter and no sort order.
        Cursor cursor = database.query("fav", null, null, null, null, null, null, null);
        // An empty table yields an empty list, not null, and the cursor is already closed.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return favorites;
        }
        do {
            FavoriteEntity favorite = new FavoriteEntity();
            // i walks the fav columns in order: 0 id to 4 type, 5 record_time skipped, then 6
            // category_id to 20 mppaRating.
            int i = 0;
            favorite.id = cursor.getInt(i++);
            favorite.movid = cursor.getInt(i++);
            favorite.title = cursor.getString(i++);
            favorite.image = cursor.getString(i++);
            favorite.type = cursor.getInt(i++);
            // record_time is not migrated
            i++;
            //categoryId
            favorite.categoryId = cursor.getInt(i++);
            favorite.serverId = cursor.getInt(i++);
            favorite.movieCmd = cursor.getString(i++);
            favorite.hasFileCount = cursor.getInt(i++);
            favorite.protocol = cursor.getString(i++);
            favorite.series = cursor.getString(i++);
            favorite.duration = cursor.getString(i++);
            favorite.description = cursor.getString(i++);
            // rating has REAL affinity, so getFloat reads it; rows that existed before step 13
            // read as the default 0.
            favorite.rating = cursor.getFloat(i++);
            favorite.director = cursor.getString(i++);
            favorite.releaseYear = cursor.getString(i++);
            favorite.actors = cursor.getString(i++);
            favorite.genre = cursor.getString(i++);
            favorite.age = cursor.getString(i++);
            favorite.mppaRating = cursor.getString(i++);
            favorites.add(favorite);
        } while (cursor.moveToNext());
        cursor.close();
        return favorites;
    }

    @SuppressLint("Range")
    public List<HistoryEntity> getHistory() {
        List<HistoryEntity> favorites = new ArrayList<>();
        Cursor cursor = database.query("history", null, null, null, null, null, null, null);
        if (!cursor.moveToFirst()){
            cursor.close();
            return favorites;
        }
        do {
            // Each object holds one history row, despite the variable names.
            HistoryEntity favorite = new HistoryEntity();
            int i = 0;
            favorite.id = cursor.getInt(i++);
            favorite.movid = cursor.getInt(i++);
            favorite.title = cursor.getString(i++);
            favorite.image = cursor.getString(i++);
            favorite.type = cursor.getInt(i++);
            favorite.seriesId = cursor.getInt(i++);
            favorite.curEpisode = cursor.getInt(i++);
            favorite.numEpisode = cursor.getInt(i++);
            favorite.position = cursor.getInt(i++);
            favorite.duration = cursor.getInt(i++);
            favorite.description = cursor.getString(i++);
            favorite.releaseTime = cursor.getString(i++);
            favorite.backdrop = cursor.getString(i++);
            // record_time is not migrated
            i++;
            favorite.categoryId = cursor.getInt(i++);
            favorite.serverId = cursor.getInt(i++);
            favorite.movieCmd = cursor.getString(i++);
            // These three are fetched by name instead of position; in a table built by
            // createHistoryTable they sit at 17, 18 and 19, which is where i already points.
            favorite.hasFileCount = cursor.getInt(cursor.getColumnIndex("has_file_count"));
            favorite.protocol = cursor.getString(cursor.getColumnIndex("protocol"));
            favorite.series = cursor.getString(cursor.getColumnIndex("series"));
            // skip the three columns read by name above
            i += 3;
            // After the skip, i is 20, the rating column in the created layout; the last read is
            // mppaRating at 26.
            favorite.rating = cursor.getFloat(i++);
            favorite.director = cursor.getString(i++);
            favorite.releaseYear = cursor.getString(i++);
            favorite.actors = cursor.getString(i++);
            favorite.genre = cursor.getString(i++);
            favorite.age = cursor.getString(i++);
            favorite.mppaRating = cursor.getString(i++);
            favorites.add(favorite);
        } while (cursor.moveToNext());
        cursor.close();
        return favorites;
    }

}
