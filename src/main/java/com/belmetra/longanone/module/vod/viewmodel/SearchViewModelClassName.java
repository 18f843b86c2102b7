/*
 * Supplies the fully qualified class name of VodSearchViewModel as a string.
 */
package com.belmetra.longanone.module.vod.viewmodel;

public final class SearchViewModelClassName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel";
    }
}
