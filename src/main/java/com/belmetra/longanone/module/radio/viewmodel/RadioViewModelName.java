/*
 * Returns the fully qualified class name of RadioViewModel as a constant.
 */
package com.belmetra.longanone.module.radio.viewmodel;

public final class RadioViewModelName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.radio.viewmodel.RadioViewModel";
    }
}
