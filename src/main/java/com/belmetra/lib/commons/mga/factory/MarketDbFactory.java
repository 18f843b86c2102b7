/*
 * Produces the local, database-backed app list: createList first initialises the MarketDbManager
 * singleton with the Context, then returns a new MarketAppRepository.
 */
package com.belmetra.lib.commons.mga.factory;

import android.content.Context;

import com.belmetra.lib.commons.mga.apps.list.AppList;
import com.belmetra.lib.commons.mga.apps.list.AppListFactory;
import com.belmetra.lib.commons.mga.market.impl.mga.db.MarketAppRepository;
import com.belmetra.lib.commons.mga.market.impl.mga.db.MarketDbManager;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

// 用于创建MarketDb对象
public class MarketDbFactory implements AppListFactory<MarketApp> {
  @Override
  public AppList<MarketApp> createList(Context context) {
    // Initialisation runs on every createList call, always before the repository object is
    // constructed.
    MarketDbManager.getInstance().init(context);
    return new MarketAppRepository();
  }
}
