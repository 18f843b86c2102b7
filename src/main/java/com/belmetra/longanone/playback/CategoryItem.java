/*
 * Adapts a VOD category to the reorder list: position maps to its number, selection to isShow, and
 * both enabled and sorting to isSortable. Every setter writes straight into the wrapped category,
 * so the object returned by getCategory already carries the edits.
 */
package com.belmetra.longanone.playback;

import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.category.ReorderItem;

public class CategoryItem implements ReorderItem {
    private final VodCategory category;

    public CategoryItem(VodCategory category) {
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

    /**
     * Shares isSortable with isEnabled, so turning sorting off also disables the item.
     */
    @Override
    public void setSorting(boolean sorting) {
        category.isSortable = sorting;
    }

    @Override
    public String getName() {
        return category.name;
    }

    public VodCategory getCategory() {
        return category;
    }
}
