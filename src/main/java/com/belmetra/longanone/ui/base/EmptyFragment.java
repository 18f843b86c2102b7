package com.belmetra.longanone.ui.base;

import androidx.fragment.app.Fragment;

/**
 * A bare fragment that adds no view or behaviour to Fragment.
 */
public class EmptyFragment extends Fragment {
    /** Lets a host that keeps this fragment on screen ask it to show its data again. */
    public void update() {
    }
}
