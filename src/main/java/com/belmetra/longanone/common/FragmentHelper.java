/*
 * Adds a fragment to a container in an activity with one support-library transaction, whose commit
 * runs asynchronously on the main thread.
 */
package com.belmetra.longanone.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

    public static <T extends Fragment> void addFragment(androidx.fragment.app.FragmentActivity activity,
                                                        int containerId, T fragment) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragment);
        ft.commit();
    }
}
