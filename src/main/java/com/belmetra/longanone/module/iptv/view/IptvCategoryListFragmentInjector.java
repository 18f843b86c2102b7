/*
 * Declares the single injection entry point for an IptvCategoryListFragment.
 */
package com.belmetra.longanone.module.iptv.view;

public interface IptvCategoryListFragmentInjector {
  void injectCategoryListFragment(IptvCategoryListFragment fragment);
}
