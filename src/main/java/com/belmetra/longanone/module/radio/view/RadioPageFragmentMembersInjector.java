/*
 * Assigns the given factory to viewModelFactory4, the field that RadioPageFragment.createViewModel
 * reads.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public final class RadioPageFragmentMembersInjector {
  public static void injectViewModel(RadioPageFragment instance,
      RadioViewModelFactory viewModel) {
    instance.viewModelFactory4 = viewModel;
  }
}
