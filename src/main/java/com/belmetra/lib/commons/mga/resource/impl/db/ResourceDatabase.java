/*
 * A Room database with one table, ResourceData, at schema version 1; exportSchema is off, so no
 * schema file is written.
 */
package com.belmetra.lib.commons.mga.resource.impl.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.belmetra.lib.commons.mga.resource.loader.data.ResourceData;

@Database(entities = {ResourceData.class}, exportSchema = false, version = 1)
public abstract class ResourceDatabase extends RoomDatabase {
    public abstract ResourceDao getDao();
}
