/*
 * Declares what the repository's parts share: the app context and the store of whichever account
 * is selected. Callers must call initDatabase before getVodDatabase, and after closeDatabase no
 * store is current.
 */
package com.belmetra.lib.commons.cherry.api;

import com.belmetra.lib.commons.cherry.api.db.IVodDatabase;
import com.belmetra.lib.commons.cherry.api.entiy.Account;

/**
 * The repository's shared parts: the app context and the per-account local store. Each account has
 * its own store; initDatabase selects one, and queries go to the selected store until
 * closeDatabase. Implementations must make the switch safe against concurrent queries.
 */
public interface RepositoryContext {

    AppContext getAppContext();

    /**
     * Opens the account's store (creating it when missing) and makes it the current one.
     */
    void initDatabase(Account account);

    /**
     * Closes the current store; until the next initDatabase there is none.
     */
    void closeDatabase();

    /**
     * The current store's VOD tables; valid between initDatabase and closeDatabase.
     */
    IVodDatabase getVodDatabase();
}
