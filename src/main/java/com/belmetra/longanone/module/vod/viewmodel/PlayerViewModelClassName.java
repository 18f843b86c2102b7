/*
 * Supplies the fully qualified class name of VodPlayerViewModel as a string.
 */
package com.belmetra.longanone.module.vod.viewmodel;

public final class PlayerViewModelClassName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel";
    }
}
