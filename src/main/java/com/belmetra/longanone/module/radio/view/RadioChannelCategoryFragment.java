/*
 * Radio fragment for one channel category at a given position; it hands both to its base class and
 * builds its view model through the injected factory, scoped to the host activity.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public class RadioChannelCategoryFragment extends BaseRadioFragment {

    /**
     * Filled in by RadioChannelCategoryFragmentMembersInjector and must be set before
     * createViewModel is called.
     */
    RadioViewModelFactory viewModelFactory;

    public RadioChannelCategoryFragment(TvCategory category, int position) {
        super(category, position);
    }

    @Override
    protected IptvViewModel createViewModel() {
        return viewModelFactory.createViewModel(requireActivity());
    }
}
