/*
 * Creates the AppList that the repository builds once in initialize.
 */
package com.belmetra.lib.commons.mga.apps.list;

import android.content.Context;

public interface AppListFactory<T extends MarketItem> {
    AppList<T> createList(Context context);
}
