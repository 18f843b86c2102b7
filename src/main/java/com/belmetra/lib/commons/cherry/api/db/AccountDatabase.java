/*
 * Opens the SQLite file that holds every account and creates its single account table the first
 * time the file is opened.
 */
package com.belmetra.lib.commons.cherry.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The global store: the accounts, shared by every account's session.
 */
public class AccountDatabase extends SQLiteOpenHelper {
    public static final String NAME = "cherry-accounts.db";
    /**
     * The schema version; raising it makes SQLiteOpenHelper call onUpgrade on existing files, and
     * onUpgrade changes nothing.
     */
    private static final int VERSION = 1;

    public static final String TABLE = "account";

    public AccountDatabase(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The flag and time columns are NOT NULL with default 0, so a row inserted without them
        // reads as not connected, nothing downloaded and never updated.
        db.execSQL("CREATE TABLE account ("
                + "id INTEGER PRIMARY KEY, protocol TEXT, nickname TEXT, server_url TEXT, username TEXT,"
                + " password TEXT, expire_date TEXT, api_url TEXT, mac TEXT,"
                + " is_connected INTEGER NOT NULL DEFAULT 0, is_data_ready INTEGER NOT NULL DEFAULT 0,"
                + " is_movie_ready INTEGER NOT NULL DEFAULT 0, is_series_ready INTEGER NOT NULL DEFAULT 0,"
                + " is_hide_info INTEGER NOT NULL DEFAULT 0, last_update_time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
