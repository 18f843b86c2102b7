/*
 * Assigns the given factory to the viewModelFactory field that RadioSearchFragment.createViewModel
 * reads.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public final class RadioSearchFragmentMembersInjector {
  public static void injectViewModel(RadioSearchFragment instance,
      RadioViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
