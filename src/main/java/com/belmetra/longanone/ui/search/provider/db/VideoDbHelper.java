/*
 * SQLite helper for a per-device database that holds one video table, whose columns follow
 * Android's search-suggestion column names. The schema is version 1. Any version change in either
 * direction drops the table and recreates it empty.
 */
package com.belmetra.longanone.ui.search.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDbHelper extends SQLiteOpenHelper {

    public VideoDbHelper(Context context, String deviceId) {
        // Example: deviceId abc gives the file google_search_abc.db, and a null deviceId gives
        // google_search_null.db.
        super(context, "google_search_" + deviceId + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // video_url is UNIQUE, so inserting a second row with the same URL fails. Every column
        // except _id, suggest_is_live (default 0) and suggest_intent_extra_data must be given a
        // value.
        db.execSQL(
                "CREATE TABLE video (_id INTEGER PRIMARY KEY," +
                        "category TEXT NOT NULL, " +
                        "video_url TEXT UNIQUE NOT NULL, " +
                        "suggest_text_1 TEXT NOT NULL, " +
                        "suggest_text_2 TEXT NOT NULL, " +
                        "bg_image_url TEXT NOT NULL, " +
                        "studio TEXT NOT NULL, " +
                        "suggest_result_card_image TEXT NOT NULL, " +
                        "suggest_content_type TEXT NOT NULL, " +
                        "suggest_is_live INTEGER DEFAULT 0, " +
                        "suggest_video_width INTEGER NOT NULL, " +
                        "suggest_video_height INTEGER NOT NULL, " +
                        "suggest_audio_channel_config TEXT NOT NULL, " +
                        "suggest_purchase_price TEXT NOT NULL, "+
                        "suggest_rental_price TEXT NOT NULL, "+
                        "suggest_rating_style TEXT NOT NULL, "+
                        "suggest_rating_score TEXT NOT NULL, "+
                        "suggest_production_year TEXT NOT NULL, "+
                        "suggest_duration TEXT NOT NULL, "+
                        "suggest_intent_action TEXT NOT NULL, "+
                        "suggest_intent_extra_data TEXT " +
                " );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored rows are discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS video");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
