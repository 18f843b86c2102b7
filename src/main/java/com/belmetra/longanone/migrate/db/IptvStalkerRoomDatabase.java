/*
 * Declares a Room database with six entity tables at schema version 5 that exposes channel and
 * category DAOs; Room generates the implementation.
 */
package com.belmetra.longanone.migrate.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.belmetra.longanone.dao.CategoryDao;
import com.belmetra.longanone.dao.ChannelDao;
import com.belmetra.longanone.migrate.entity.Category;
import com.belmetra.longanone.migrate.entity.Channel;
import com.belmetra.longanone.migrate.entity.ChannelRecord;
import com.belmetra.longanone.migrate.entity.Epg;
import com.belmetra.longanone.migrate.entity.IptvInfo;
import com.belmetra.longanone.migrate.entity.IptvSetting;

/**
 * With exportSchema false no schema file is written at build time; raising the version means Room
 * needs a migration or a fallback when it opens an older database.
 */
@Database(entities = {Channel.class, Category.class, Epg.class, ChannelRecord.class, IptvInfo.class, IptvSetting.class}, exportSchema = false, version = 5)
public abstract class IptvStalkerRoomDatabase extends RoomDatabase {
    public abstract ChannelDao getChannelDao();

    public abstract CategoryDao getCategoryDao();

}
