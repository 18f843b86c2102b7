/*
 * Static setter that stores the AppContext in a VodSourceSelectFragment's appContext field, which
 * its click throttling reads.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.lib.commons.cherry.api.AppContext;

public final class VodSourceSelectFragmentDependencies {
    public static void injectAppContext(VodSourceSelectFragment vodSourceSelectFragment, AppContext appContext) {
        vodSourceSelectFragment.appContext = appContext;
    }
}
