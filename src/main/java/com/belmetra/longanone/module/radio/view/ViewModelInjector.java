/*
 * Assigns a RadioViewModelFactory directly to a RadioDetailFragment's package-private field, which
 * createViewModel later reads.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public final class ViewModelInjector {
    public static void injectViewModel(RadioDetailFragment theFragment, RadioViewModelFactory viewModel) {
        theFragment.viewModelFactory = viewModel;
    }
}
