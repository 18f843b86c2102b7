/*
 * Declares injection of dependencies into a RadioDetailFragment.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioInjector {
    void injectInto(RadioDetailFragment fragment);
}
