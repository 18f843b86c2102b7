/*
 * A RadioHiltFragment for one ChannelMenuItem. Its view model comes from RadioViewModelFactory
 * using the host activity. ViewModelInjector fills the factory field, and requireActivity throws
 * if the fragment is unattached.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;

public class RadioDetailFragment extends RadioHiltFragment {
    RadioViewModelFactory viewModelFactory;
    public RadioDetailFragment(ChannelMenuItem item) {
        super(item);
    }

    @Override
    protected IptvViewModel createViewModel() {
        return viewModelFactory.createViewModel(requireActivity());
    }
}
