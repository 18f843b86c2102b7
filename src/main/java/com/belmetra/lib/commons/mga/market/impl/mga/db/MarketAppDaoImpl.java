/*
 * Stores the market list in table marketApp through Room helpers. An insertion adapter binds each
 * MarketApp field to an INSERT OR REPLACE statement, a shared statement clears the table, and both
 * queries turn rows back into objects through one reader that works field by field. Writes run
 * inside a transaction, so a list is stored completely or not at all. Reads take a pooled query
 * and always release it together with the cursor.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MarketAppDao, in the shape room-compiler 2.4 gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketAppDaoImpl implements MarketAppDao {
  // All statements and transactions of this DAO run on this database.
  private final RoomDatabase __db;

  // Compiles the insert once and reuses it for every row of a list.
  private final EntityInsertionAdapter<MarketApp> __insertionAdapterOfMarketApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MarketAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketApp = new EntityInsertionAdapter<MarketApp>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose id already exists is overwritten, so inserting a list again
        // updates it instead of failing on the key.
        return "INSERT OR REPLACE INTO `marketApp` (`id`,`packageName`,`name`,`info`,`versionCode`,`versionName`,`image`,`fileSize`,`cmd`,`md5`,`order_by`,`isInstalled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketApp value) {
        // Indexes 1 to 12 follow the column order of the INSERT above; reordering one without the
        // other puts values in the wrong columns.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        bindString(stmt, 2, value.packageName);
        bindString(stmt, 3, value.name);
        bindString(stmt, 4, value.info);
        stmt.bindLong(5, value.versionCode);
        bindString(stmt, 6, value.versionName);
        bindString(stmt, 7, value.image);
        stmt.bindLong(8, value.fileSize);
        bindString(stmt, 9, value.cmd);
        bindString(stmt, 10, value.md5);
        stmt.bindLong(11, value.order_by);
        // Booleans are stored as 1 or 0; read turns any nonzero value back into true.
        stmt.bindLong(12, value.isInstalled ? 1 : 0);
      }
    };
    // Shared, so repeated deleteAll calls reuse one compiled statement instead of preparing it
    // again each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "Delete From marketApp";
      }
    };
  }

  // Nullable strings become SQL NULL, because passing null to bindString throws.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<MarketApp> appData) {
    // The whole list is one commit: if a row fails partway, endTransaction runs without
    // setTransactionSuccessful and rolls back the rows already inserted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketApp.insert(appData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the next deleteAll
    // can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<MarketApp> getAll() {
    // Rows come back sorted by order_by; an empty table yields an empty list, never null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM marketApp Order by order_by", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list so it does not grow while rows are added.
      final List<MarketApp> _result = new ArrayList<MarketApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled query even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MarketApp getById(final Integer id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM marketApp WHERE id=?", 1);
    // A null id binds NULL, and id=NULL matches no row in SQL, so getById(null) returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; since id is the primary key, there is at most one.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up each column by name, so the reader does not depend on column order; a missing column
  // makes getColumnIndexOrThrow throw.
  private static MarketApp read(Cursor c) {
    final MarketApp item = new MarketApp();
    int i = CursorUtil.getColumnIndexOrThrow(c, "id");
    // id keeps NULL as null, unlike the primitive fields below.
    item.id = c.isNull(i) ? null : c.getInt(i);
    item.packageName = string(c, CursorUtil.getColumnIndexOrThrow(c, "packageName"));
    item.name = string(c, CursorUtil.getColumnIndexOrThrow(c, "name"));
    item.info = string(c, CursorUtil.getColumnIndexOrThrow(c, "info"));
    item.versionCode = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "versionCode"));
    item.versionName = string(c, CursorUtil.getColumnIndexOrThrow(c, "versionName"));
    item.image = string(c, CursorUtil.getColumnIndexOrThrow(c, "image"));
    item.fileSize = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "fileSize"));
    item.cmd = string(c, CursorUtil.getColumnIndexOrThrow(c, "cmd"));
    item.md5 = string(c, CursorUtil.getColumnIndexOrThrow(c, "md5"));
    item.order_by = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "order_by"));
    item.isInstalled = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isInstalled")) != 0;
    return item;
  }

  private static String string(Cursor c, int index) {
    return c.isNull(index) ? null : c.getString(index);
  }

  // No type converters are needed: every field is a primitive, a boxed Integer or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
