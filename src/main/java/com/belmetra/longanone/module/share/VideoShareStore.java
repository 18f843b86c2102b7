/*
 * Thin wrapper over the video share table. The constructor opens a writable database once, and the
 * other methods clear the table, insert Vod rows, query all rows with every column, and run a
 * callback inside a transaction.
 */
package com.belmetra.longanone.module.share;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.deviceutil.Callback;

import java.util.List;

public class VideoShareStore {
  protected VideoShareDatabaseHelper dbHelper;
  protected SQLiteDatabase database;
  
  public VideoShareStore(final Context context) {
    dbHelper = new VideoShareDatabaseHelper(context.getApplicationContext());
    // Opened eagerly, so constructing the store fails if the database cannot be opened.
    database = dbHelper.getWritableDatabase();
  }
  
  public void clearTable() {
    database.delete("video_share_table", null, null);
  }
  
  public Cursor queryAll() {
    return database.query("video_share_table", null, null, null, null, null, null);
  }
  
  protected ContentValues toContentValues(final Vod vod) {
    final ContentValues cv = new ContentValues();
    cv.put("id", vod.id);
    cv.put("title", vod.name);
    cv.put("image", vod.image);
    cv.put("categoryid", vod.categoryId);
    return cv;
  }
  
  /**
   * The transaction commits only if callback.call() returns normally; if it throws, endTransaction
   * rolls back the clear and the inserts together.
   */
  protected void runInTransaction(final Callback callback) {
    database.beginTransaction();
    try {
      callback.call();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
  
  public void insertAll(final List<Vod> vods) {
    for (final Vod vod : vods) {
      final ContentValues cv = toContentValues(vod);
      // id is the primary key, so a duplicate id makes insert fail for that row; insert returns -1
      // instead of throwing, and the loop moves on.
      database.insert("video_share_table", null, cv);
    }
  }
}
