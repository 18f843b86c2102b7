/*
 * Builds the resource database on the first provide and returns its DAO on every call.
 */
package com.belmetra.lib.commons.mga.resource.impl.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Opens the resource database once and hands out its DAO.
 */
public class ResourceDaoProviderImpl implements ResourceDaoProvider {
    /**
     * Opened once per provider instance; the application context of the first call is used, and
     * contexts passed later are ignored.
     */
    private ResourceDatabase database;

    @Override
    public synchronized ResourceDao provide(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(),
                    ResourceDatabase.class, "mga_resource.db").build();
        }
        return database.getDao();
    }
}
