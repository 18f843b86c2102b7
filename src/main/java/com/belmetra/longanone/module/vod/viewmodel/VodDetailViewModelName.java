/*
 * Returns VodDetailViewModel's fully qualified name as a fixed string literal.
 */
package com.belmetra.longanone.module.vod.viewmodel;

public final class VodDetailViewModelName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel";
    }
}
