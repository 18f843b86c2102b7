/*
 * Declares the hook that supplies a RadioCategoryListFragment with its dependencies.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioCategoryListFragmentInjector {
  void injectCategoryListFragment(RadioCategoryListFragment fragment);
}
