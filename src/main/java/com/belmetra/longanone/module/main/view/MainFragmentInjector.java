/*
 * Declares the single injection method MainFragment calls on its fragment component during its
 * first attach.
 */
package com.belmetra.longanone.module.main.view;

/**
 * Implemented by the Hilt component to fill the fields of the home rows fragment.
 */
public interface MainFragmentInjector {

    void injectMainFragment(MainFragment instance);
}
