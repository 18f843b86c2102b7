/*
 * Room builds this from the annotation: one entity, Account, at schema version 4, with no exported
 * schema. The abstract getter returns the DAO that reads the stored accounts.
 */
package com.belmetra.longanone.migrate.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.belmetra.longanone.dao.ServerInfoDao;
import com.belmetra.longanone.migrate.entity.Account;

/**
 * The legacy accounts database (login.db, table server_info), read once by the migration. Its
 * implementation is StalkerRoomDatabase_Impl.
 */
@Database(entities = {Account.class}, exportSchema = false, version = 4)
public abstract class StalkerRoomDatabase extends RoomDatabase {
    public abstract ServerInfoDao getAccountDao();
}
