/*
 * Stores the given factory in viewModelFactory3, the field that
 * RadioBaseListFragment.createViewModel later reads.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public final class RadioBaseListFragmentMembersInjector {
  public static void injectViewModel(RadioBaseListFragment instance,
      RadioViewModelFactory viewModel) {
    instance.viewModelFactory3 = viewModel;
  }
}
