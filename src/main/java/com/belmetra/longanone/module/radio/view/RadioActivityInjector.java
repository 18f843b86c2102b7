/*
 * Declares the single hook through which a RadioActivity receives its dependencies.
 */
package com.belmetra.longanone.module.radio.view;

public interface RadioActivityInjector {
  void injectRadioActivity(RadioActivity activity);
}
