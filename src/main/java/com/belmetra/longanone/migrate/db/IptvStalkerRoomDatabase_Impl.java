/*
 * Opens the file through the configured SQLite open-helper factory and builds the five tables on
 * first creation. The two DAOs are created lazily, one per database instance. The invalidation
 * tracker watches the same five tables, and clearAllTables empties them in one transaction.
 */
package com.belmetra.longanone.migrate.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belmetra.longanone.dao.CategoryDao;
import com.belmetra.longanone.dao.CategoryDao_Impl;
import com.belmetra.longanone.dao.ChannelDao;
import com.belmetra.longanone.dao.ChannelDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Hand-written implementation of the legacy per-account database (version 5), which Room loads by
 * name. It creates the tables whose columns the DAOs and migrations name, runs the builder's
 * migrations on upgrade, and recreates the tables when no migration path exists (the builder asks
 * for destructive fallback). Only the migration reads it, so no schema identity is checked.
 */
public final class IptvStalkerRoomDatabase_Impl extends IptvStalkerRoomDatabase {
    /**
     * The one table list shared by the fallback drop, the invalidation tracker and clearAllTables.
     * A table created in createAllTables but missing here is left out of all three.
     */
    private static final String[] TABLES = {"channel", "category", "channel_record", "epg", "iptv_setting"};
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully constructed DAO under
     * double-checked locking.
     */
    private volatile ChannelDao channelDao;
    private volatile CategoryDao categoryDao;

    @Override
    public ChannelDao getChannelDao() {
        // The unlocked check skips the lock once the DAO exists. The check inside the lock stops
        // two threads from each creating one.
        if (channelDao == null) {
            synchronized (this) {
                if (channelDao == null) channelDao = new ChannelDao_Impl(this);
            }
        }
        return channelDao;
    }

    @Override
    public CategoryDao getCategoryDao() {
        if (categoryDao == null) {
            synchronized (this) {
                if (categoryDao == null) categoryDao = new CategoryDao_Impl(this);
            }
        }
        return categoryDao;
    }

    /**
     * IF NOT EXISTS leaves existing tables and rows untouched, so both onCreate and the fallback
     * after the drops can call it.
     */
    static void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `number` INTEGER NOT NULL, `name` TEXT, `categoryId` INTEGER NOT NULL, `epgOwnerId` INTEGER NOT NULL, `logo` TEXT, `url` TEXT, `hasDvr` INTEGER NOT NULL, `isAdult` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // isShow defaults to 1 and censored to 0, so rows inserted without those columns are shown
        // and uncensored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `enable` INTEGER NOT NULL, `name` TEXT, `number` INTEGER NOT NULL, `isShow` INTEGER NOT NULL DEFAULT 1, `censored` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` INTEGER NOT NULL, `lastWatch` INTEGER NOT NULL, `totalWatch` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `scale_type` INTEGER NOT NULL, `audio` INTEGER NOT NULL, `subtitle` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg` (`id` TEXT NOT NULL PRIMARY KEY, `channelId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `dvr` TEXT, `hasDvr` INTEGER NOT NULL, `realChId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `iptv_setting` (`key` TEXT NOT NULL PRIMARY KEY, `value` TEXT)");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The helper compares this version 5 with the file's version. A new file goes to onCreate,
        // and an older version goes to onUpgrade.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(5) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                // The result is null when no chain of registered migrations leads from the old
                // version to the new one. For example, going from 3 to 5 needs either 3 to 4 and 4
                // to 5, or a single 3 to 5.
                List<Migration> path = configuration.migrationContainer.findMigrationPath(oldVersion, newVersion);
                if (path == null) {
                    // Every listed table is dropped and recreated, so all stored rows are lost on
                    // this path.
                    for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                    createAllTables(db);
                    return;
                }
                // Migrations run in the order of the returned path, each on the same open
                // database.
                for (Migration migration : path) migration.migrate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Sets up the invalidation tracker for this connection on every open.
                internalInitInvalidationTracker(db);
            }
        };
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. Only the five tables are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five DELETEs share one transaction, so either every table is emptied or, if one
            // fails, none is.
            super.beginTransaction();
            for (String table : TABLES) db.execSQL("DELETE FROM `" + table + "`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls back when setTransactionSuccessful was not reached.
            super.endTransaction();
        }
    }
}
