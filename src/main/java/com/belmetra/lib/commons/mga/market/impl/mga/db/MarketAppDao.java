/*
 * Room data access for the marketApp table, served by MarketAppDatabase.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

import java.util.List;

@Dao
public interface MarketAppDao {
    /**
     * Rows come back in ascending order_by.
     */
    @Query("SELECT * FROM marketApp Order by order_by")
    List<MarketApp> getAll();

    /**
     * 如果表中已存在主键值相同的条目，则采用覆盖原条目的策略。
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MarketApp> appData);
    /**
     * Removes every row; MarketAppRepository.clear() calls this.
     */
    @Query("Delete From marketApp")
    void deleteAll();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM marketApp WHERE id=:id")
    MarketApp getById(Integer id);
}
