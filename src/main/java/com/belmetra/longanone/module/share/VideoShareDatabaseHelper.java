/*
 * Opens the video_share.db SQLite database at version 1 and creates a single table with an integer
 * primary key id, title, image and categoryid.
 */
package com.belmetra.longanone.module.share;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoShareDatabaseHelper extends SQLiteOpenHelper {
  VideoShareDatabaseHelper(final Context context) {
    super(context, "video_share.db",null, 1);
  }
  
  @Override
  public void onCreate(final SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS video_share_table(id INTEGER PRIMARY KEY,title TEXT,image TEXT,categoryid INTEGER)");
  }
  
  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    try {
      // Any version change drops all rows and recreates the table; an SQLException here is printed
      // and not rethrown.
      db.execSQL("DROP TABLE IF EXISTS video_share_table");
      onCreate(db);
    } catch (final SQLException e) {
      e.printStackTrace();
    }
  }
}
