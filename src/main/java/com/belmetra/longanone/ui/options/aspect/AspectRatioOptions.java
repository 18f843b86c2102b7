/*
 * Option model listing aspect ratios under the aspect_ratio title string; each item shows a
 * ratio's label and carries its enum constant name as the value.
 */
package com.belmetra.longanone.ui.options.aspect;

import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.longanone.ui.options.OptionItem;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.xtream_pure.R;

import app.player.api.AspectRatio;

import java.util.List;
import java.util.stream.Collectors;

public class AspectRatioOptions extends OptionModel<String> {
    public AspectRatioOptions(final List<AspectRatio> ratios, final String selected) {
        this.titleRes = R.string.aspect_ratio;
        this.items =
                ratios.stream()
                        .map(it -> new OptionItem<>(it.getLabel(), it.name()))
                        .collect(Collectors.toList());
        // Picks the first item whose value equals selected, with 0 passed as the default; selected
        // must be non-null because equals is called on it.
        this.selectedIndex =
                ValueUtil.index(
                        this.items,
                        (index, item) -> selected.equals(item.getValue()),
                        0);
    }
}
