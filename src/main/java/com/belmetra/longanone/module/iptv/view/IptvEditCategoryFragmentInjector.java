/*
 * Component contract that fills the injected fields of an IptvEditCategoryFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvEditCategoryFragmentInjector {
  void inject(IptvEditCategoryFragment iptvEditCategoryFragment);
}
