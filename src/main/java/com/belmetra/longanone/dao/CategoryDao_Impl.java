/*
 * Implements the category query against the Room database held in __db. The method acquires a
 * pooled statement, runs it through DBUtil, and looks up each column index by name once before the
 * row loop. It then maps each cursor row into a new Category, and in a finally block it closes the
 * cursor and releases the statement.
 */
package com.belmetra.longanone.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belmetra.longanone.migrate.entity.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an empty list because no column in this mapping needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Category> loadCategories() {
    final String _sql = "Select * From category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called inside a suspending transaction, so this blocking query never runs there.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent, so a table missing any of these six columns
      // fails before any row is read. Field and column names differ; for example, categoryKey is
      // read from id.
      final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
      final int _cursorIndexOfCensored = CursorUtil.getColumnIndexOrThrow(_cursor, "censored");
      // The list is sized from the row count, and an empty table yields an empty list, not null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
          _item.categoryKey = null;
        } else {
          _item.categoryKey = _cursor.getString(_cursorIndexOfCategoryKey);
        }
        // SQLite stores flags as integers, so any nonzero value, such as 2 or -1, becomes true.
        _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        // sortIndex and censored are primitive ints read without a NULL check, unlike the string
        // fields.
        _item.sortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        _item.isShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        _item.censored = _cursor.getInt(_cursorIndexOfCensored);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws, so the statement is always returned to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
