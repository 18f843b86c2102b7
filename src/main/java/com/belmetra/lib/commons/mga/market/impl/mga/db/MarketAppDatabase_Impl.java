/*
 * Implements MarketAppDatabase for Room: it creates and checks the marketApp table when the SQLite
 * file is opened, tracks that table for change notifications, clears it on request and hands out
 * one shared DAO. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop,
 * open and validate the schema. The delegate's version and hash must agree with what
 * createAllTables writes. getDao() lazily builds a MarketAppDaoImpl bound to this database.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketAppDatabase_Impl extends MarketAppDatabase {
  // volatile so the double-checked locking in getDao() publishes a fully built DAO to other
  // threads.
  private volatile MarketAppDao dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version; the first hash string is the same one that
    // createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column names, types, NOT NULL flags and indexes here must match onValidateSchema
        // exactly, or validation reports a mismatch on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `marketApp` (`id` INTEGER, `packageName` TEXT, `name` TEXT, `info` TEXT, `versionCode` INTEGER NOT NULL, `versionName` TEXT, `image` TEXT, `fileSize` INTEGER NOT NULL, `cmd` TEXT, `md5` TEXT, `order_by` INTEGER NOT NULL, `isInstalled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_marketApp_packageName` ON `marketApp` (`packageName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_marketApp_versionCode` ON `marketApp` (`versionCode`)");
        // The master table keeps a single row, id 42, holding the schema hash string; INSERT OR
        // REPLACE keeps it at one row when this runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad3628d3c6f312ac7191539bf98e9ef5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only marketApp is dropped; the registered callbacks are then told about the destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `marketApp`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // User callbacks run only after the tables above exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker starts, and callbacks run last, so they
        // see a fully tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMarketApp = new HashMap<String, TableInfo.Column>(12);
        // Column arguments are name, type, notNull, primary key position and default; for example,
        // id is nullable with primary key position 1, while versionCode is NOT NULL and outside
        // the key.
        _columnsMarketApp.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("cmd", new TableInfo.Column("cmd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("order_by", new TableInfo.Column("order_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketApp.put("isInstalled", new TableInfo.Column("isInstalled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketApp = new HashSet<TableInfo.Index>(2);
        _indicesMarketApp.add(new TableInfo.Index("index_marketApp_packageName", false, Arrays.asList("packageName"), Arrays.asList("ASC")));
        _indicesMarketApp.add(new TableInfo.Index("index_marketApp_versionCode", false, Arrays.asList("versionCode"), Arrays.asList("ASC")));
        final TableInfo _infoMarketApp = new TableInfo("marketApp", _columnsMarketApp, _foreignKeysMarketApp, _indicesMarketApp);
        // Reads the table as it exists in the file; a missing table, or any difference in columns,
        // foreign keys or indexes, fails the equality check.
        final TableInfo _existingMarketApp = TableInfo.read(db, "marketApp");
        if (!_infoMarketApp.equals(_existingMarketApp)) {
          // A false result carries both descriptions, so the failure shows the expected and the
          // found schema side by side.
          return new RoomOpenHelper.ValidationResult(false, "marketApp(com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp).\n"
                  + " Expected:\n" + _infoMarketApp + "\n"
                  + " Found:\n" + _existingMarketApp);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad3628d3c6f312ac7191539bf98e9ef5", "c0f571b488694aecd918b24d4be9aeca");
    // The SQLite helper uses the configured name and factory, with the callback above driving
    // create, open and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views; marketApp is the only tracked table, so writes to it
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "marketApp");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, and the finally block ends that transaction even when
      // the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `marketApp`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint followed by VACUUM reclaims the freed space; VACUUM is skipped while
      // an outer transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's required converters are reported here so Room can check that each one was
    // supplied.
    _typeConvertersMap.put(MarketAppDao.class, MarketAppDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the migration list below are both empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public MarketAppDao getDao() {
    // Fast path without locking; the second null check inside synchronized ensures two threads
    // racing here still build only one DAO.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new MarketAppDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
