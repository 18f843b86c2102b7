/*
 * Holds the fully qualified class name of VodAdPlayerViewModel as a constant string.
 */
package com.belmetra.longanone.module.vod.viewmodel;

public final class VodAdPlayerViewModelName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModel";
    }
}
