/*
 * Radio detail page that inflates a containers layout and asks its view model to refresh the
 * channel list every time dialog data is set up.
 */
package com.belmetra.longanone.module.radio.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetra.longanone.binding.FragmentContainersBinding;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public class RadioPageFragment extends BaseRadioDetailFragment {

    /**
     * Injected by RadioPageFragmentMembersInjector and read only in createViewModel, where it
     * yields a view model shared with the host activity.
     */
    RadioViewModelFactory viewModelFactory4;

    protected void updateContent() {
        viewModel.refreshChannelList();
    }

    @Override
    protected void setupDialogData() {
        super.setupDialogData();
        // Called after the base setup, so the refresh sees whatever state that setup leaves
        // behind.
        updateContent();
    }

    @Override
    protected IptvViewModel createViewModel() {
        return viewModelFactory4.createViewModel(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the framework attaches the returned
        // root itself; the binding is kept in the inherited field.
        binding = FragmentContainersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
