/*
 * Implements both channel queries against the Room database held in __db. Each method acquires a
 * pooled statement and asserts it is not inside a suspending transaction. It then runs the query
 * through DBUtil, resolves column indexes by name, and closes the cursor and releases the
 * statement in a finally block. loadChannels builds one Channel per row. findRecordByChannelId
 * binds the id as its only argument and maps at most one matching row into a ChannelRecord,
 * returning null when nothing matches.
 */
package com.belmetra.longanone.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belmetra.longanone.migrate.entity.Channel;
import com.belmetra.longanone.migrate.entity.ChannelRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  private final RoomDatabase __db;

  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an empty list because none of these columns need a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Channel> loadChannels() {
    final String _sql = "Select * From channel";
    // The 0 is the count of bound arguments, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Some fields differ from their columns: channelId reads id and logoUrl reads logo. A
      // missing column throws here, before any row is mapped.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfEpgOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgOwnerId");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHasDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDvr");
      final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      // Sized from the row count so the list does not grow inside the loop, and no rows gives an
      // empty list rather than null.
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        _item = new Channel();
        // The primitive fields here and below are read without a NULL check, unlike name, logoUrl
        // and url.
        _item.channelId = _cursor.getLong(_cursorIndexOfChannelId);
        // Flag columns become booleans by comparing with zero, so any nonzero stored value reads
        // as true.
        _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
        _item.number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.epgOwnerId = _cursor.getLong(_cursorIndexOfEpgOwnerId);
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _item.logoUrl = null;
        } else {
          _item.logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.hasDvr = _cursor.getInt(_cursorIndexOfHasDvr) != 0;
        _item.isAdult = _cursor.getInt(_cursorIndexOfIsAdult) != 0;
        _item.isPlaying = _cursor.getInt(_cursorIndexOfIsPlaying) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether mapping succeeds or throws, so the cursor is closed and the statement
      // goes back to the pool on both paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelRecord findRecordByChannelId(long channelId) {
    final String _sql = "Select * from channel_record where channelId = ?";
    // Acquired with room for one argument, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite argument positions start at 1, so the channel id binds to the first and only
    // placeholder.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    // Fails fast if called inside a suspending transaction rather than running this blocking query
    // there.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfLastWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatch");
      final int _cursorIndexOfTotalWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWatch");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      // The snake_case and short column names map to differently named fields: scale_type to
      // scaleType, audio to audioTrack, subtitle to subtitleTrack.
      final int _cursorIndexOfScaleType = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_type");
      final int _cursorIndexOfAudioTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
      final int _cursorIndexOfSubtitleTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final ChannelRecord _result;
      // Only the first row is read. If several records share this channelId, the rest are ignored,
      // and if none exists the method returns null, so callers must handle a missing record.
      if(_cursor.moveToFirst()) {
        _result = new ChannelRecord();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.channelId = _cursor.getLong(_cursorIndexOfChannelId);
        _result.lastWatch = _cursor.getLong(_cursorIndexOfLastWatch);
        _result.totalWatch = _cursor.getLong(_cursorIndexOfTotalWatch);
        // isFav is the only boolean here; any nonzero value counts as a favourite, while the track
        // and scale columns stay raw integers.
        _result.isFav = _cursor.getInt(_cursorIndexOfIsFav) != 0;
        _result.scaleType = _cursor.getInt(_cursorIndexOfScaleType);
        _result.audioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
        _result.subtitleTrack = _cursor.getInt(_cursorIndexOfSubtitleTrack);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement whether a record was found, no record
      // matched, or a column lookup threw.
      _cursor.close();
      _statement.release();
    }
  }
}
