/*
 * Supplies the radio channel list's view model through RadioViewModelFactory, using the host
 * activity. requireActivity throws if the fragment is unattached.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public class RadioChannelListFragment extends BaseRadioChannelFragment {
    RadioViewModelFactory viewModelFactory;
    @Override
    protected IptvViewModel createViewModel() {
        return viewModelFactory.createViewModel(requireActivity());
    }
}
