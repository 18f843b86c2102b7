/*
 * Declares one member-injection call: a component receives an already created GlobalSearchFragment
 * and fills in its fields.
 */
package com.belmetra.longanone.module.main.view;

/**
 * Implemented by the Hilt component to fill the fields of the global search results.
 */
public interface MainMenuFragmentInjector {

    void injectGlobalSearchFragment(GlobalSearchFragment instance);
}
