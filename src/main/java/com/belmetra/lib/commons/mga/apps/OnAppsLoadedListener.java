/*
 * Callback that receives each app list the repository publishes.
 */
package com.belmetra.lib.commons.mga.apps;

import com.belmetra.lib.commons.mga.apps.list.MarketItem;

import java.util.List;

public interface OnAppsLoadedListener<E extends MarketItem> {
    void onLoaded(List<E> apps);
}
