/*
 * Option model over string values, titled by the SortOption. The list is kept as passed, and the
 * selected index is not range checked.
 */
package com.belmetra.longanone.optionlists;

import com.belmetra.longanone.ui.options.OptionItem;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.options.SortOption;

import java.util.List;

public class StringOptionList extends OptionModel<String> {
    public StringOptionList(SortOption sortOption, List<OptionItem<String>> options, int selection) {
        titleRes = sortOption.getTitleRes();
        items = options;
        selectedIndex = selection;
    }
}
