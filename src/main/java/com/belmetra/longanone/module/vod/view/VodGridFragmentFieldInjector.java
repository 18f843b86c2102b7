/*
 * Static setter that the injection code calls to store a NavigationRouter in the fragment's
 * vodNavigator field.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.longanone.router.NavigationRouter;

/** Field injection for {@link VodGridFragment}. */
public final class VodGridFragmentFieldInjector {

    public static void injectSessionStore(VodGridFragment fragment, NavigationRouter vodNavigator) {
        fragment.vodNavigator = vodNavigator;
    }

}
