/*
 * Radio list fragment whose view model comes from an injected factory, scoped to the host
 * activity.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public class RadioBaseListFragment extends BaseRadioListFragment {

    /**
     * Set by RadioBaseListFragmentMembersInjector; it must be set before createViewModel runs.
     */
    RadioViewModelFactory viewModelFactory3;

    @Override
    protected IptvViewModel createViewModel() {
        return viewModelFactory3.createViewModel(requireActivity());
    }
}
