/*
 * Assigns the given factory to a RadioCategoryListFragment's viewModelFactory field, replacing any
 * earlier value without a null check.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;

public final class RadioCategoryListFragmentMembersInjector {
  public static void injectViewModel(RadioCategoryListFragment instance,
      RadioViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
