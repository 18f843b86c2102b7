/*
 * A literal fully qualified name for VodEditCategoryViewModel; class renames won't update it.
 */
package com.belmetra.longanone.module.vod.viewmodel;

public final class VodEditCategoryViewModelName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.vod.viewmodel.VodEditCategoryViewModel";
    }
}
