/*
 * Mutable, index-addressable list of market items that the repository uses as its local cache.
 */
package com.belmetra.lib.commons.mga.apps.list;

import java.util.List;

public interface AppList<T extends MarketItem> {
    List<T> getItems();

    void setItems(List<T> newData);

    void clear();

    T get(int index);
}
