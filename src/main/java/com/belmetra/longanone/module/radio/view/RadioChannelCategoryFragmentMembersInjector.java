/*
 * Assigns the given factory to the viewModelFactory field that
 * RadioChannelCategoryFragment.createViewModel reads.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public final class RadioChannelCategoryFragmentMembersInjector {
  public static void injectViewModel(RadioChannelCategoryFragment instance,
      RadioViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
