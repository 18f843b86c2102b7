/*
 * Option model for picking a VOD sort type, titled by the given SortOption. The constructor stores
 * the item list as given, without copying, and does not check the selection index against the
 * list's size.
 */
package com.belmetra.longanone.optionlists;

import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.longanone.ui.options.OptionItem;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.options.SortOption;

import java.util.List;

public class SortTypeOptionList extends OptionModel<VodSortedType> {
    public SortTypeOptionList(SortOption sortOption, List<OptionItem<VodSortedType>> options, int selection) {
        titleRes = sortOption.getTitleRes();
        items = options;
        selectedIndex = selection;
    }
}
