/*
 * Exposes two view resource ids as constants.
 */
package com.belmetra.lib.commons.appupdater;

public final class ViewIds {
    public static final int primaryViewId = R.id.primaryViewId;
    public static final int secondaryViewId = R.id.secondaryViewId;
}
