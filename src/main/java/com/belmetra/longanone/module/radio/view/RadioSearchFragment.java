/*
 * Radio search grid that takes its channel view model from the injected factory, scoped to the
 * activity, and its search view model from this fragment's own ViewModelStore.
 */
package com.belmetra.longanone.module.radio.view;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.module.iptv.viewmodel.IptvSearchViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioSearchViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public class RadioSearchFragment extends BaseRadioGridFragment {

    RadioViewModelFactory viewModelFactory;

    @Override
    protected void setupDialogData() {
        super.setupDialogData();
        // After base setup, every result row is redrawn, since the adapter is not told which items
        // changed.
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected IptvSearchViewModel createSearchViewModel() {
        // Scoped to this fragment, so the search state lives with the fragment while channel data
        // is shared through the activity.
        return new ViewModelProvider(this).get(RadioSearchViewModel.class);
    }

    @Override
    protected IptvViewModel createViewModel() {
        return viewModelFactory.createViewModel(requireActivity());
    }
}
