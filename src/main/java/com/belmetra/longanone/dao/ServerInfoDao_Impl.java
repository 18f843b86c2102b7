/*
 * Loads every server_info row into Account objects through the Room database held in __db.
 * loadServers acquires a statement with no arguments and checks it is not inside a suspending
 * transaction. It then runs the query and resolves all eleven column indexes by name before
 * reading any row. Each row is then mapped field by field, and the cursor is closed and the
 * statement released in a finally block. Every column is tested for NULL before reading, so a NULL
 * in any column leaves the matching field null rather than zero or an empty string.
 */
package com.belmetra.longanone.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belmetra.longanone.migrate.entity.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerInfoDao_Impl implements ServerInfoDao {
  private final RoomDatabase __db;

  public ServerInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an empty list because all columns map directly to strings or integers with no
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Account> loadServers() {
    final String _sql = "SELECT * FROM server_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if called inside a suspending transaction instead of blocking it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns use snake_case while fields use camelCase, and id maps to accountId. A missing
      // column throws here, before any row is mapped.
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProtocolName = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_name");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
      final int _cursorIndexOfBelongMode = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_mode");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfIsServerConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "is_server_config");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized from the row count, and an empty table returns an empty list, not null.
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        // The isNull test is what keeps a NULL id distinct from 0. accountId, belongMode,
        // isServerConfig and status are integer columns that can be set to null, so those fields
        // must accept null.
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item.accountId = null;
        } else {
          _item.accountId = _cursor.getInt(_cursorIndexOfAccountId);
        }
        if (_cursor.isNull(_cursorIndexOfProtocolName)) {
          _item.protocolName = null;
        } else {
          _item.protocolName = _cursor.getString(_cursorIndexOfProtocolName);
        }
        if (_cursor.isNull(_cursorIndexOfServerName)) {
          _item.serverName = null;
        } else {
          _item.serverName = _cursor.getString(_cursorIndexOfServerName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _item.serverUrl = null;
        } else {
          _item.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
          _item.expireDate = null;
        } else {
          // expireDate is kept as the stored text, with no date parsing at this step.
          _item.expireDate = _cursor.getString(_cursorIndexOfExpireDate);
        }
        if (_cursor.isNull(_cursorIndexOfBelongMode)) {
          _item.belongMode = null;
        } else {
          _item.belongMode = _cursor.getInt(_cursorIndexOfBelongMode);
        }
        if (_cursor.isNull(_cursorIndexOfIdentity)) {
          _item.identity = null;
        } else {
          _item.identity = _cursor.getString(_cursorIndexOfIdentity);
        }
        if (_cursor.isNull(_cursorIndexOfIsServerConfig)) {
          _item.isServerConfig = null;
        } else {
          // isServerConfig is kept as a nullable integer, not turned into a boolean, so its stored
          // value is passed through unchanged.
          _item.isServerConfig = _cursor.getInt(_cursorIndexOfIsServerConfig);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        // Rows are appended in cursor order; the query has no ORDER BY, so that order is whatever
        // SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping finishes or a lookup throws, so the cursor is closed and the
      // statement is released back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
