package com.belmetra.longanone.sidebar.ui;

/**
 * The object from generatedComponent() is cast to this in SidebarFragmentBase.inject, and it fills the fragment's
 * injected fields.
 */
public interface SidebarFragmentInjector {
  void injectSidebarFragment(SidebarFragment sidebarFragment);
}
