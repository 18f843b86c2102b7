/*
 * Keeps one Room database for the market list per application context, behind a process-wide
 * singleton. init must run before getDatabase, which returns null until then. init is
 * synchronized, so concurrent calls open the database only once.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one market database of the process; init opens it once.
 */
public class MarketDbManager {

    private static final MarketDbManager INSTANCE = new MarketDbManager();

    /**
     * Written only while init holds the lock; getDatabase reads it without the lock.
     */
    private MarketAppDatabase database;
    private Context appContext;

    public static MarketDbManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // A new application context (a new process, or a new test) opens the database again.
        if (database == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            database = Room.databaseBuilder(appContext,
                    MarketAppDatabase.class, "mga_market.db")
                    // the store publishes the list from the main thread (MarketAppRepository.applyToUi)
                    .allowMainThreadQueries()
                    .build();
        }
    }

    public MarketAppDatabase getDatabase() {
        // Null until init has run.
        return database;
    }
}
