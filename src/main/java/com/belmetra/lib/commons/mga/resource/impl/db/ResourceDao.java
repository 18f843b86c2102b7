/*
 * Declares the Room operations on ResourceData: read every row, clear the table, and insert a
 * list. Inserting replaces any row with the same primary key, so inserting a list again updates
 * rows instead of duplicating them.
 */
package com.belmetra.lib.commons.mga.resource.impl.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belmetra.lib.commons.mga.resource.loader.data.ResourceData;

import java.util.List;

/**
 * The stored resource list of ResourceLoaderImpl.
 */
@Dao
public interface ResourceDao {
    @Query("SELECT * FROM ResourceData")
    List<ResourceData> getAll();

    @Query("DELETE FROM ResourceData")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ResourceData> items);
}
