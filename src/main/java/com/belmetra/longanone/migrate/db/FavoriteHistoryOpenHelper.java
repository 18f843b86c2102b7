/*
 * Creates and upgrades a SQLite database at schema version 15 that holds history and fav tables,
 * plus category and video on a fresh install. onCreate builds the current schema in one pass.
 * onUpgrade either rebuilds history for files older than 7, or replays numbered steps from
 * oldVersion up to newVersion - 1, each adding one version's columns. The
 * favCreatedWithCurrentColumns field is set at the start of a stepped upgrade and tells later
 * steps to leave fav alone when step 8 has just created it complete. FavoriteHistoryReader reads
 * these tables by column position, so the column order here matters.
 */
package com.belmetra.longanone.migrate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteHistoryOpenHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper; opening a file stored at a lower version runs onUpgrade, whose
     * loop handles steps 7 through 14 to reach 15. Raising this number needs a matching new case
     * in that switch.
     */
    private static final int DataBaseVersion = 15;

    // True while an upgrade runs in which step 8 created fav with the current columns.
    private boolean favCreatedWithCurrentColumns;

    /**
     * Package-private, so only code in this package, such as FavoriteHistoryReader, builds the
     * helper; the null cursor factory selects the default cursor.
     */
    FavoriteHistoryOpenHelper(Context context, String dbName) {
        super(context, dbName, null, DataBaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every create uses IF NOT EXISTS, so an existing table and its rows are left untouched.
        String sql = "CREATE TABLE IF NOT EXISTS category" + "(id INTEGER PRIMARY KEY," + "name TEXT," + "count INTEGER)";

        db.execSQL(sql);

        // SQLite checks this foreign key only when foreign key enforcement is switched on for the
        // connection, and nothing here switches it on.
        sql = "CREATE TABLE IF NOT EXISTS video" + "(id INTEGER PRIMARY KEY,"
                + "title TEXT," + "image TEXT," + "categoryid INTEGER,"
                + "position INTEGER,"
                + "FOREIGN KEY (categoryid) REFERENCES category(id)" + ")";

        db.execSQL(sql);
        // history and fav get the full current column list at once, so no upgrade step ever runs
        // on a freshly created file.
        createHistoryTable(db);
        createFavTable(db);
    }

    private void createFavTable(SQLiteDatabase db) {
        String sql;
        // getFavorites reads fav by position: id at index 0 through description at 13, then the
        // columns appended below at 14 to 20.
        sql = "CREATE TABLE IF NOT EXISTS fav" + "(id INTEGER PRIMARY KEY,"
                + "movid INTEGER," + "title TEXT," + "image TEXT,"
                + "type INTEGER,"
                + "record_time INTEGER,"
                + "category_id INTEGER,"
                + "server_id INTEGER,"
                + "movie_cmd TEXT," + "has_file_count INTEGER,"
                + "protocol TEXT," + "series TEXT,"
                + "duration TEXT," + "description TEXT"
                + ")";
        // SQLite gives the type float(4,2) REAL affinity and ignores the size arguments.
        String rating = "rating float(4,2) DEFAULT 0";
        // Strips the closing parenthesis and appends the later columns, so the statement ends
        // "description TEXT,rating float(4,2) DEFAULT 0,director TEXT,...,mppaRating TEXT)",
        // putting rating at index 14 and mppaRating at 20 as the reader expects.
        sql = sql.substring(0, sql.length() - 1) + "," + rating + "," + "director TEXT," + "releaseYear TEXT," + "actors TEXT," + "genre TEXT," + "age TEXT," + "mppaRating TEXT)";
        db.execSQL(sql);
    }

    private void createHistoryTable(SQLiteDatabase db) {
        String sql;
        // getHistory reads by position: id through backdrop are indexes 0 to 12, record_time 13,
        // category_id 14, server_id 15, movie_cmd 16, and has_file_count, protocol and series 17
        // to 19.
        sql = "CREATE TABLE IF NOT EXISTS history" + "(id INTEGER PRIMARY KEY,"
                + "movid INTEGER," + "title TEXT," + "image TEXT,"
                + "type INTEGER,"
                + "series_id INTEGER," + "cur_episode INTEGER,"
                + "num_episode INTEGER," + "position INTEGER,"
                + "duration INTEGER," + "description TEXT,"
                + "releaseTime TEXT," + "backdrop TEXT,"
                + "record_time INTEGER,"
                + "category_id INTEGER,"
                + "server_id INTEGER,"
                + "movie_cmd TEXT,"
                + "has_file_count INTEGER,"
                + "protocol TEXT," + "series TEXT"
                + ")";
        String rating = "rating float(4,2) DEFAULT 0";
        // Same splice as in createFavTable: rating through mppaRating land at indexes 20 to 26,
        // which getHistory reaches after skipping 3 from index 17.
        sql = sql.substring(0, sql.length() - 1) + "," + rating + "," + "director TEXT," + "releaseYear TEXT," + "actors TEXT," + "genre TEXT," + "age TEXT," + "mppaRating TEXT)";
        db.execSQL(sql);
    }

    /**
     * Step 9. history always gains movie_cmd; fav is altered only when favTableExists, because
     * adding a column that already exists makes execSQL throw a duplicate column error.
     */
    private void addMovieCmdColumn(SQLiteDatabase db, boolean favTableExists) {
        String sql;
        sql = "ALTER TABLE history ADD COLUMN movie_cmd TEXT";
        db.execSQL(sql);
        if (favTableExists) {
            sql = "ALTER TABLE fav ADD COLUMN movie_cmd TEXT";
            db.execSQL(sql);
        }
    }

    /**
     * Alters fav unless step 8 created it in this same upgrade with the current columns.
     */
    private void addHasFileCountColumn(SQLiteDatabase db) {
        String sql;
        sql = "ALTER TABLE history ADD COLUMN has_file_count INTEGER";
        db.execSQL(sql);
        // Trace: upgrading from 8 sets the flag, step 8 creates fav with has_file_count, and this
        // ALTER is skipped. Upgrading from 10 clears the flag, and both tables are altered.
        if (!favCreatedWithCurrentColumns) {
            sql = "ALTER TABLE fav ADD COLUMN has_file_count INTEGER";
            db.execSQL(sql);
        }
    }

    /**
     * Step 11. history always gains protocol and series; fav gains them only when it existed
     * before this upgrade.
     */
    private void addProtocolAndSeriesColumns(SQLiteDatabase db) {
        String sql;
        sql = "ALTER TABLE history ADD COLUMN protocol text";
        db.execSQL(sql);
        sql = "ALTER TABLE history ADD COLUMN series text";
        db.execSQL(sql);
        // The early return comes after the history changes, so those run in every case.
        if (favCreatedWithCurrentColumns) {
            return;
        }
        sql = "ALTER TABLE fav ADD COLUMN protocol text";
        db.execSQL(sql);
        sql = "ALTER TABLE fav ADD COLUMN series text";
        db.execSQL(sql);
    }

    /**
     * Step 12 alters only fav, since createHistoryTable already has duration and description among
     * its base columns; with the flag set, the step does nothing.
     */
    private void addDurationAndDescriptionColumns(SQLiteDatabase db) {
        if (favCreatedWithCurrentColumns) {
            return;
        }
        String[] sqls = new String[]{
                "ALTER TABLE fav ADD COLUMN duration TEXT",
                "ALTER TABLE fav ADD COLUMN description TEXT",
        };
        for (String sql : sqls) {
            db.execSQL(sql);
        }
    }

    private void addRatingAndCreditsColumns(SQLiteDatabase db) {
        // Only history is altered when step 8 built fav in this upgrade, for example when starting
        // from 7 or 8. Both tables are altered when starting from 9 through 13.
        String[] tables = favCreatedWithCurrentColumns ? new String[]{"history"} : new String[]{"history", "fav"};
        for (String tName : tables) {
            String[] sqls = new String[]{
                    "ALTER TABLE " + tName + " ADD COLUMN rating float(4,2) DEFAULT 0",
                    "ALTER TABLE " + tName + " ADD COLUMN director TEXT",
                    "ALTER TABLE " + tName + " ADD COLUMN releaseYear TEXT",
                    "ALTER TABLE " + tName + " ADD COLUMN actors TEXT",
                    "ALTER TABLE " + tName + " ADD COLUMN genre TEXT"
            };
            for (String sql : sqls) {
                db.execSQL(sql);
            }
        }
    }

    private void addAgeAndMppaRatingColumns(SQLiteDatabase db) {
        // Step 14, the last step, chooses tables the same way as step 13; for example, upgrading
        // from 14 adds age and mppaRating to both history and fav.
        String[] tables = favCreatedWithCurrentColumns ? new String[]{"history"} : new String[]{"history", "fav"};
        for (String tName : tables) {
            String[] sqls = new String[]{
                    "ALTER TABLE " + tName + " ADD COLUMN age TEXT",
                    "ALTER TABLE " + tName + " ADD COLUMN mppaRating TEXT"
            };
            for (String sql : sqls) {
                db.execSQL(sql);
            }
        }
    }

    /**
     * Step 7. Only history gains category_id here; fav gets that column through createFavTable in
     * step 8.
     */
    private void addCategoryIdColumn(SQLiteDatabase db) {
        String sql;
        sql = "ALTER TABLE history ADD COLUMN category_id INTEGER";
        db.execSQL(sql);
    }

    private void addServerIdColumn(SQLiteDatabase db) {
        String sql;
        sql = "ALTER TABLE history ADD COLUMN server_id INTEGER";
        db.execSQL(sql);
        // This call is the creation that favCreatedWithCurrentColumns refers to in steps 9 to 14.
        createFavTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Files older than 7 lose every history row: the table is dropped and rebuilt with the
        // current columns, and fav is created if absent, so no numbered steps run.
        if (oldVersion < 7) {
            db.execSQL("DROP TABLE IF EXISTS history");
            createHistoryTable(db);
            createFavTable(db);
        } else {
            // True exactly when step 8 will run in this upgrade, that is, when oldVersion is 7 or
            // 8.
            favCreatedWithCurrentColumns = oldVersion < 9;
            // Each i applies the change from version i to i + 1; for example, oldVersion 11 with
            // newVersion 15 runs steps 11, 12, 13 and 14 in order. The order matters because ALTER
            // TABLE appends columns at the end. A value with no case does nothing.
            for (int i = oldVersion; i < newVersion; i++) {
                switch (i) {
                    case 7:
                        addCategoryIdColumn(db);
                        break;
                    case 8:
                        addServerIdColumn(db);
                        break;
                    // oldVersion >= 9 is the inverse of the flag: starting at 9 or later, step 8
                    // did not run, so fav is altered as well.
                    case 9:
                        // a fav table created in step 8 already has movie_cmd
                        addMovieCmdColumn(db, oldVersion >= 9);
                        break;
                    case 10:
                        addHasFileCountColumn(db);
                        break;
                    case 11:
                        addProtocolAndSeriesColumns(db);
                        break;
                    case 12:
                        addDurationAndDescriptionColumns(db);
                        break;
                    case 13:
                        addRatingAndCreditsColumns(db);
                        break;
                    case 14:
                        addAgeAndMppaRatingColumns(db);
                        break;

                }
            }
        }
    }

}
