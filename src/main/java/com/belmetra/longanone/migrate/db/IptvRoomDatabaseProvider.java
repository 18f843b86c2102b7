/*
 * Hands out a Room database for IPTV data whose file name combines a base name and a MAC string,
 * and keeps one instance in a static field. A call with a different combined name builds a new
 * database and replaces the stored one, while callers holding the old reference keep using it.
 * Four migrations take the schema from version 1 to 5, and Room drops and recreates the file when
 * no migration path applies.
 */
package com.belmetra.longanone.migrate.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class IptvRoomDatabaseProvider {

    /**
     * Static, so this field and currentDbName decide reuse for every caller.
     */
    private static IptvStalkerRoomDatabase instance;

    public static IptvRoomDatabaseProvider getInstance() {
        return SingletonHolder.instance;
    }

    private String currentDbName = null;

    public IptvStalkerRoomDatabase getDatabase(Context context, String dbName, String mac) {
        // Example: dbName "iptv" and mac "abc" give "iptv_abc.db"; a null mac becomes the text
        // "null" in the name.
        String finalName = String.format("%s_%s.db", dbName, mac);
        // The instance is reused only when it exists and the file name matches the last one built,
        // so alternating between two names rebuilds on every switch.
        if (instance==null || !finalName.equals(currentDbName)){
            synchronized (IptvRoomDatabaseProvider.class){
                currentDbName = finalName;
                // Room opens the file on first use, so the migrations run then rather than inside
                // this call.
                instance = Room.databaseBuilder(context, IptvStalkerRoomDatabase.class, finalName)
                        .addMigrations(migration1To2)
                        .addMigrations(migration2To3)
                        .addMigrations(migration3To4)
                        .addMigrations(migration4To5)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }

        return instance;
    }


    /**
     * Static fields are initialised when the class loads, before any getDatabase call can
     * reference them.
     */
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Dropping epg first discards any stored rows; the table and its three single-column
            // indexes are then built from scratch.
            String[] sqls = new String[]{
                    "DROP TABLE IF EXISTS `epg`",
                    "create table epg\n" +
                            "(\n" +
                            "    id          TEXT not null primary key,\n" +
                            "    channelId   INTEGER not null,\n" +
                            "    title       TEXT,\n" +
                            "    description TEXT,\n" +
                            "    start       INTEGER not null,\n" +
                            "    stop        INTEGER not null,\n" +
                            "    dvr         TEXT,\n" +
                            "    hasDvr      INTEGER not null,\n" +
                            "    realChId    TEXT\n" +
                            ")",
                    "create index index_epg_channelId on epg (channelId)",
                    "create index index_epg_start on epg (start)",
                    "create index index_epg_stop on epg (stop)"
            };
            for (String sql : sqls){
                db.execSQL(sql);
            }
        }
    };
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // IF NOT EXISTS leaves an existing iptv_setting table untouched; key is the primary
            // key, so there is one row per key.
            db.execSQL("CREATE TABLE IF NOT EXISTS iptv_setting" +
                    " ( 'key'   TEXT not null" +
                    " primary key, value TEXT)");
        }
    };
    private static final Migration migration3To4 = new Migration(3, 4){
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given, so
            // existing categories get isShow 1.
            db.execSQL("ALTER TABLE category ADD COLUMN isShow INTEGER not null default 1");
        }
    };

    private static final Migration migration4To5 = new Migration(4, 5){
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Same rule: existing categories get censored 0.
            db.execSQL("ALTER TABLE category ADD COLUMN censored INTEGER not null default 0");
        }
    };

    private IptvRoomDatabaseProvider() {}

    /**
     * The provider is created when the first getInstance call loads this holder class, and JVM
     * class initialisation makes that happen once even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static IptvRoomDatabaseProvider instance = new IptvRoomDatabaseProvider();
    }

}
