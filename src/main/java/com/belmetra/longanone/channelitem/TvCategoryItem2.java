/*
 * Adapts a TvCategory to the ReorderItem interface by reading and writing its fields directly:
 * position maps to number, selection to isShow, enabled and sorting to isSortable, and size to id.
 * The setters change the wrapped TvCategory itself, so whoever holds that object sees each change.
 */
package com.belmetra.longanone.channelitem;

import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.longanone.category.ReorderItem;

public class TvCategoryItem2 implements ReorderItem {
    private final TvCategory category;

    public TvCategoryItem2(TvCategory category) {
        this.category = category;
    }

    @Override
    public int getPosition() {
        return category.number;
    }

    @Override
    public long getSize() {
        return category.id;
    }

    /**
     * isEnabled and setSorting share the isSortable flag, so setting sorting to true also makes
     * the item report enabled.
     */
    @Override
    public boolean isEnabled() {
        return category.isSortable;
    }

    @Override
    public void setPosition(int position) {
        category.number = position;
    }

    @Override
    public boolean isSelected() {
        return category.isShow;
    }

    @Override
    public void setSelected(boolean selected) {
        category.isShow = selected;
    }

    @Override
    public void setSorting(boolean sorting) {
        category.isSortable = sorting;
    }

    @Override
    public String getName() {
        return category.name;
    }

    public TvCategory getCategory() {
        return category;
    }
}
