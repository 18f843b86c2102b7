/*
 * Returns VodGridViewModel's fully qualified name, written out as a string literal.
 */
package com.belmetra.longanone.module.vod.viewmodel;

public final class VodGridViewModelName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel";
    }
}
