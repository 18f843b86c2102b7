/*
 * Declares one read-only Room query that returns every row of the category table.
 */
package com.belmetra.longanone.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belmetra.longanone.migrate.entity.Category;

import java.util.List;

@Dao
public interface CategoryDao {

    @Query("Select * From category")
    List<Category> loadCategories();
}
