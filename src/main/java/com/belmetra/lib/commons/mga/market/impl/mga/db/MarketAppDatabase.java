/*
 * Declares the Room database at schema version 1 with MarketApp as its single entity; getDao() is
 * the one way into its table.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

@Database(entities = {MarketApp.class}, exportSchema = false,version = 1)
public abstract class MarketAppDatabase extends RoomDatabase{

    public abstract MarketAppDao getDao();
}
