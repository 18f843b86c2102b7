/*
 * Creates and opens one account's SQLite file, named after the account id, with its live TV,
 * guide, VOD and history tables. SQLiteOpenHelper runs onCreate only when the file is first
 * created, so every table and index must be declared there.
 */
package com.belmetra.lib.commons.cherry.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One account's store: what its login downloaded (categories, channels, VOD categories), the
 * caches filled on demand (guide, videos, seasons, episodes) and the user's marks (favourites,
 * hidden and reordered categories, history and resume positions, watch counts).
 */
public class PortalDatabase extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    /**
     * The same id always maps to the same file name, so a new helper for an account opens that
     * account's existing data.
     */
    private final long accountId;

    public PortalDatabase(Context context, long accountId) {
        super(context, nameOf(accountId), null, VERSION);
        this.accountId = accountId;
    }

    /**
     * The file name of the account's store.
     */
    public static String nameOf(long accountId) {
        // Id 42 gives "cherry-account-42.db"; distinct ids give distinct files, so two accounts
        // never share tables.
        return "cherry-account-" + accountId + ".db";
    }

    public long getAccountId() {
        return accountId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_show defaults to 1, matching TvCategory.isShow, so a category is visible unless
        // marked hidden.
        db.execSQL("CREATE TABLE tv_category (id INTEGER PRIMARY KEY, type INTEGER NOT NULL, name TEXT,"
                + " number INTEGER NOT NULL DEFAULT 0, is_show INTEGER NOT NULL DEFAULT 1,"
                + " is_sortable INTEGER NOT NULL DEFAULT 0, is_adult INTEGER NOT NULL DEFAULT 0)");
        // number orders the full list, category_number orders the channels within category_id, and
        // the watch columns hold counts and times.
        db.execSQL("CREATE TABLE tv_channel (id INTEGER PRIMARY KEY, type INTEGER NOT NULL,"
                + " number INTEGER NOT NULL DEFAULT 0, category_number INTEGER NOT NULL DEFAULT 0,"
                + " category_id INTEGER NOT NULL DEFAULT 0, name TEXT, logo TEXT, url TEXT, epg_id TEXT,"
                + " aspect_ratio TEXT, is_fav INTEGER NOT NULL DEFAULT 0, is_adult INTEGER NOT NULL DEFAULT 0,"
                + " is_playing INTEGER NOT NULL DEFAULT 0, has_dvr INTEGER NOT NULL DEFAULT 0,"
                + " total_watch INTEGER NOT NULL DEFAULT 0, watch_count INTEGER NOT NULL DEFAULT 0,"
                + " last_watch INTEGER NOT NULL DEFAULT 0, playing_since INTEGER NOT NULL DEFAULT 0)");
        // Serves per-category listings in category_number order.
        db.execSQL("CREATE INDEX tv_channel_category ON tv_channel (category_id, category_number)");
        db.execSQL("CREATE INDEX tv_channel_type ON tv_channel (type, number)");
        // Membership rows for groups such as favourites; the composite key lets a channel appear
        // once per group, and number keeps the user's order.
        db.execSQL("CREATE TABLE tv_category_item (group_id INTEGER NOT NULL, channel_id INTEGER NOT NULL,"
                + " number INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (group_id, channel_id))");
        // Keyed by channel and start time, so a channel cannot hold two guide entries that start
        // at the same moment.
        db.execSQL("CREATE TABLE epg (channel_id INTEGER NOT NULL, start_time INTEGER NOT NULL,"
                + " stop_time INTEGER NOT NULL, id INTEGER, title TEXT, description TEXT,"
                + " PRIMARY KEY (channel_id, start_time))");
        // Keyed by type and id, so a movie category and a series category may share a portal id.
        db.execSQL("CREATE TABLE vod_category (id INTEGER NOT NULL, type INTEGER NOT NULL, name TEXT,"
                + " number INTEGER NOT NULL DEFAULT 0, is_show INTEGER NOT NULL DEFAULT 1,"
                + " is_sortable INTEGER NOT NULL DEFAULT 0, is_adult INTEGER NOT NULL DEFAULT 0,"
                + " last_update INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (type, id))");
        // Keyed by id alone; type and category_id pick lists through the index below, and the
        // is_fav, is_history and time columns hold the user's marks.
        db.execSQL("CREATE TABLE vod (id INTEGER PRIMARY KEY, type INTEGER NOT NULL, category_id INTEGER NOT NULL DEFAULT 0,"
                + " name TEXT, image TEXT, backdrop TEXT, description TEXT, cmd TEXT, rating TEXT, time TEXT,"
                + " year TEXT, age TEXT, add_text TEXT, genres TEXT, protocol TEXT, info_provider TEXT,"
                + " is_fav INTEGER NOT NULL DEFAULT 0, is_history INTEGER NOT NULL DEFAULT 0,"
                + " is_adult INTEGER NOT NULL DEFAULT 0, process INTEGER NOT NULL DEFAULT 0,"
                + " season_count INTEGER NOT NULL DEFAULT 0, add_history_time INTEGER NOT NULL DEFAULT 0,"
                + " fav_time INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX vod_category_index ON vod (type, category_id)");
        // The local id is generated; api_id is the portal's text key, unique per video, so a
        // series stores each season once.
        db.execSQL("CREATE TABLE vod_season (id INTEGER PRIMARY KEY AUTOINCREMENT, vod_id INTEGER NOT NULL,"
                + " api_id TEXT NOT NULL, name TEXT, icon TEXT, number INTEGER NOT NULL DEFAULT 0,"
                + " UNIQUE (vod_id, api_id))");
        // Each episode points to its season's local id and to its video; api_id is unique within a
        // season.
        db.execSQL("CREATE TABLE vod_episode (id INTEGER PRIMARY KEY AUTOINCREMENT, season_id INTEGER NOT NULL,"
                + " vod_id INTEGER NOT NULL, api_id TEXT NOT NULL, name TEXT, number INTEGER NOT NULL DEFAULT 0,"
                + " cmd TEXT, is_playing INTEGER NOT NULL DEFAULT 0, process INTEGER NOT NULL DEFAULT 0,"
                + " UNIQUE (season_id, api_id))");
        // season_id and episode_id have no NOT NULL, so a record can name only the video; position
        // and duration show how far playback got.
        db.execSQL("CREATE TABLE vod_history (id INTEGER PRIMARY KEY AUTOINCREMENT, vod_id INTEGER NOT NULL,"
                + " vod_type INTEGER NOT NULL, season_id INTEGER, episode_id INTEGER,"
                + " position INTEGER NOT NULL DEFAULT 0, duration INTEGER NOT NULL DEFAULT 0,"
                + " audio_track INTEGER NOT NULL DEFAULT 0, subtitle INTEGER NOT NULL DEFAULT 0,"
                + " last_update_time INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX vod_history_vod ON vod_history (vod_id, episode_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
