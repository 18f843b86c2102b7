/*
 * Keeps one Room database of server account records in the file login.db and exposes its DAO
 * statically. initDatabase must run before getDatabase or getServerInfoDao, since the static field
 * stays null until then. Two migrations bring older files from version 2 up to 4.
 */
package com.belmetra.longanone.migrate.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belmetra.longanone.dao.ServerInfoDao;

public class StalkerRoomDatabaseProvider {

    public static ServerInfoDao getServerInfoDao() {
        // Chains through getDatabase, so calling this before initDatabase throws a
        // NullPointerException.
        return StalkerRoomDatabaseProvider.getInstance().getDatabase().getAccountDao();
    }

    public static StalkerRoomDatabaseProvider getInstance() {
        return SingletonHolder.instance;
    }

    private static StalkerRoomDatabase instance;

    public StalkerRoomDatabase getDatabase() {
        return instance;
    }

    public StalkerRoomDatabase initDatabase(Context context) {
        if (instance == null) {
            synchronized (StalkerRoomDatabaseProvider.class) {
                // No destructive fallback is set, so Room throws when opening a file whose version
                // has no migration path here, such as version 1.
                instance = Room.databaseBuilder(context, StalkerRoomDatabase.class, "login.db")
                        .addMigrations(migration2To3)
                        .addMigrations(migration3To4)
                        .allowMainThreadQueries()
                        .build();
            }
        }
        return instance;
    }


    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // The column is added as nullable, matching StalkerRoomDatabase_Impl's validation,
            // which expects no NOT NULL columns.
            db.execSQL("ALTER TABLE " + "server_info" + " ADD COLUMN is_server_config INTEGER");
        }
    };

    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + "server_info" + " ADD COLUMN identity TEXT");
            // The index name and column must match the index that StalkerRoomDatabase_Impl
            // validates, or the file fails schema validation on open.
            db.execSQL("create index index_server_info_identity on "
                    + "server_info" + " (identity)");
        }
    };

    private StalkerRoomDatabaseProvider() {
    }

    private static class SingletonHolder {
        private static StalkerRoomDatabaseProvider instance = new StalkerRoomDatabaseProvider();
    }

}
