/*
 * Implements the concrete Room database for the single server_info table at schema version 4.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the schema
 * and passes create, open and destructive-migration events to registered callbacks. The DAO is
 * built lazily and cached, clearAllTables wipes the table and compacts the file, and the
 * invalidation tracker watches server_info so observers learn of changes. The provider's
 * migrations must produce exactly the table and index this delegate validates.
 */
package com.belmetra.longanone.migrate.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belmetra.longanone.dao.ServerInfoDao;
import com.belmetra.longanone.dao.ServerInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StalkerRoomDatabase_Impl extends StalkerRoomDatabase {
  // volatile so that a DAO published inside the synchronized block is seen fully built by threads
  // taking the unlocked fast path.
  private volatile ServerInfoDao serverInfoDao;

  @Override
  public ServerInfoDao getAccountDao() {
    // Double-checked locking: the common case returns without a lock, and the second null check
    // inside the lock stops two threads that both saw null from building two DAOs.
    if (serverInfoDao != null) {
      return serverInfoDao;
    } else {
      synchronized(this) {
        if(serverInfoDao == null) {
          serverInfoDao = new ServerInfoDao_Impl(this);
        }
        return serverInfoDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deleting inside a transaction makes the wipe all or nothing.
      _db.execSQL("DELETE FROM `server_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs after the transaction ends, so the deletions reach the main
      // file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds an
      // outer one and endTransaction only closed the inner level.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so server_info is the only table whose writes notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "server_info");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version; a file at a lower version passes through the provider's migrations
    // before validation runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value
        // when a row is inserted with a null id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `server_info` (`id` INTEGER, `protocol_name` TEXT, `server_name` TEXT, `server_url` TEXT, `user_name` TEXT, `password` TEXT, `expire_date` TEXT, `belong_mode` INTEGER, `identity` TEXT, `is_server_config` INTEGER, `status` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_server_info_identity` ON `server_info` (`identity`)");
        // The identity hash stored here lets Room check on later opens that the file's schema
        // matches this class; it is the same string passed as the first hash below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10e2644a39a45a774176a923f38020d2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the drop, each registered callback is told about the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `server_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before the callbacks run, so a
        // callback can already query through Room.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrating; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout: 11 columns, none NOT NULL, only id in the primary key at position 1, no
        // foreign keys, and one ascending non-unique index on identity.
        final HashMap<String, TableInfo.Column> _columnsServerInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsServerInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("protocol_name", new TableInfo.Column("protocol_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("server_name", new TableInfo.Column("server_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("server_url", new TableInfo.Column("server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("expire_date", new TableInfo.Column("expire_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("belong_mode", new TableInfo.Column("belong_mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("identity", new TableInfo.Column("identity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("is_server_config", new TableInfo.Column("is_server_config", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerInfo = new HashSet<TableInfo.Index>(1);
        _indicesServerInfo.add(new TableInfo.Index("index_server_info_identity", false, Arrays.asList("identity"), Arrays.asList("ASC")));
        final TableInfo _infoServerInfo = new TableInfo("server_info", _columnsServerInfo, _foreignKeysServerInfo, _indicesServerInfo);
        // Reads the real table from the file; any difference in column name, type, nullability,
        // key position or index makes the comparison fail.
        final TableInfo _existingServerInfo = TableInfo.read(_db, "server_info");
        if (! _infoServerInfo.equals(_existingServerInfo)) {
          // Room turns a failed result into an exception on open, with this expected and found
          // text in the message.
          return new RoomOpenHelper.ValidationResult(false, "server_info(com.belmetra.longanone.migrate.entity.Account).\n"
                  + " Expected:\n" + _infoServerInfo + "\n"
                  + " Found:\n" + _existingServerInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "10e2644a39a45a774176a923f38020d2", "157c2a2c35fb7706ca2abf4b88bd0597");
    // The file name comes from Room's configuration, not from this class; the provider supplies
    // login.db.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The builder's factory creates the actual SQLite helper, which is the framework helper unless
    // another factory was supplied.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations exist; every upgrade comes from the Migration objects the provider adds.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Records the type converters that ServerInfoDao_Impl needs, so Room can check they were
    // supplied when the database is built.
    _typeConvertersMap.put(ServerInfoDao.class, ServerInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
