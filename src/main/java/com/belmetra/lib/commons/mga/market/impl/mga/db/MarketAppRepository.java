/*
 * Exposes the market app table as an AppList and passes each call straight to the DAO of the
 * database held by MarketDbManager.
 */
package com.belmetra.lib.commons.mga.market.impl.mga.db;

import com.belmetra.lib.commons.mga.apps.list.AppList;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

import java.util.List;

public class MarketAppRepository implements AppList<MarketApp> {

    private final MarketAppDatabase database;
    private final MarketAppDao dao;

    public MarketAppRepository() {
        this.database = MarketDbManager.getInstance().getDatabase();
        this.dao = database.getDao();
    }

    public List<MarketApp> getItems() {
        // Rows come back in the DAO's order_by order.
        return dao.getAll();
    }

    public void setItems(List<MarketApp> items) {
        // Rows are added or replaced by id, and rows missing from items stay, so call clear()
        // first to replace the whole list.
        dao.insertAll(items);
    }
    public void clear() {dao.deleteAll();}

    public MarketApp get(int id) {return dao.getById(id);}
}
