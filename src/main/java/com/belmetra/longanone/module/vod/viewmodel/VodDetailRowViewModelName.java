/*
 * Returns VodDetailRowViewModel's fully qualified name as a hard-coded string literal.
 */
package com.belmetra.longanone.module.vod.viewmodel;

public final class VodDetailRowViewModelName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModel";
    }
}
