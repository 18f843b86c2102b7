/*
 * Injection entry point; InjectableFragmentBase casts its component to this type.
 */
package com.belmetra.longanone.ui.base.style;

public interface StyleSettingsListener {

    void injectStyleSettingsFragment(StyleSettingsFragment fragment);

}
