package com.belmetra.longanone.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.v;

public class FragmentHelper {

    public static <T extends Fragment> void addFragment(androidx.fragment.app.e_2 activity,
                                                        int containerId, T fragment) {
        // Each call opens its own transaction on the given activity for one fragment.
        v ft = activity.t().m();
        ft.c(containerId, fragment);
        ft.i();
    }
}
