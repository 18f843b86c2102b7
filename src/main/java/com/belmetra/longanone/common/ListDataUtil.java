/*
 * Reads items out of LiveData holding an ItemList, replacing a missing value or missing item list
 * with an empty or caller-given list.
 */
package com.belmetra.longanone.common;

import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.ui.recyclerview.model.ItemList;

import java.util.ArrayList;
import java.util.List;

public class ListDataUtil {

    public static <T> T getListItem(
            LiveData<? extends ItemList<T>> data, int position) {
        ItemList<T> pagedList = data.getValue();
        // No value yet in the LiveData gives null; otherwise the lookup runs on the items or an
        // empty list, with null passed as the default to ValueUtil.getListValue.
        if (pagedList == null) return null;
        List<T> itemList = getItemsOrEmpty(pagedList);
        return ValueUtil.getListValue(itemList, position, null);
    }

    public static <T> List<T> getListOrEmpty(
            LiveData<? extends ItemList<T>> data) {
        // A new empty ArrayList is built on each call, so callers never share the empty fallback.
        return itemsOrDefault(data.getValue(), new ArrayList<>());
    }

    public static <T> List<T> getItemsOrEmpty(ItemList<T> pagedLists) {
        return itemsOrDefault(pagedLists, new ArrayList<>());
    }

    public static <T> List<T> itemsOrDefault(ItemList<T> pagedLists,
                                             List<T> defaultList) {
        return (pagedLists == null) || (pagedLists.getItems() == null)
                ? defaultList : pagedLists.getItems();
    }
}
