/*
 * Runs ResourceDao's three operations on the resource database through Room helpers. A reused
 * insertion adapter writes the list, a shared statement clears the table, and a pooled query's
 * rows are mapped column by column. Both writes run inside a transaction, and every acquired
 * statement and cursor is released in finally.
 */
package com.belmetra.lib.commons.mga.resource.impl.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmetra.lib.commons.mga.resource.loader.data.ResourceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of ResourceDao, in the shape room-compiler 2.4 gives it.
 */
public final class ResourceDao_Impl implements ResourceDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<ResourceData> __insertionAdapter;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<ResourceData>(__db) {
      @Override
      public String createQuery() {
        // Four placeholders, bound by position in bind below; a row whose name already exists is
        // replaced.
        return "INSERT OR REPLACE INTO `ResourceData` (`name`,`url`,`size`,`md5`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceData value) {
        // name is bound without a null check because it is the NOT NULL key, so a null name makes
        // the insert throw and the transaction roll back.
        stmt.bindString(1, value.name);
        if (value.url == null) stmt.bindNull(2); else stmt.bindString(2, value.url);
        stmt.bindLong(3, value.size);
        if (value.md5 == null) stmt.bindNull(4); else stmt.bindString(4, value.md5);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ResourceData";
      }
    };
  }

  @Override
  public List<ResourceData> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ResourceData", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor c = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop instead of on every row.
      final int iName = CursorUtil.getColumnIndexOrThrow(c, "name");
      final int iUrl = CursorUtil.getColumnIndexOrThrow(c, "url");
      final int iSize = CursorUtil.getColumnIndexOrThrow(c, "size");
      final int iMd5 = CursorUtil.getColumnIndexOrThrow(c, "md5");
      final List<ResourceData> result = new ArrayList<ResourceData>(c.getCount());
      while (c.moveToNext()) {
        ResourceData item = new ResourceData();
        // Read without an isNull check, since the column is NOT NULL.
        item.name = c.getString(iName);
        item.url = c.isNull(iUrl) ? null : c.getString(iUrl);
        item.size = c.getInt(iSize);
        item.md5 = c.isNull(iMd5) ? null : c.getString(iMd5);
        result.add(item);
      }
      return result;
    } finally {
      c.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<ResourceData> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one commit; if one row fails, none of them is kept.
      __insertionAdapter.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
