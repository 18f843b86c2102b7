/*
 * Radio search view model that passes a radio category loader to the shared search logic and adds
 * nothing else.
 */
package com.belmetra.longanone.module.radio.viewmodel;

import com.belmetra.longanone.vod.radio.RadioCategoryLoader;
import com.belmetra.longanone.module.iptv.viewmodel.IptvSearchViewModel;

public class RadioSearchViewModel extends IptvSearchViewModel {
    public RadioSearchViewModel(RadioCategoryLoader categoryLoader) {
        super(categoryLoader);
    }
}
