/*
 * Exposes the update screen's layout resource id as a constant.
 */
package com.belmetra.lib.commons.appupdater;

public final class LayoutIds {
    public static final int updateActivityLayout = R.layout.update_activity_layout;
}
