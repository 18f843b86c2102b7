/*
 * The router field is protected and not final. It is filled from outside by
 * PlaybackFragmentInjections, not by a constructor.
 */
package com.belmetra.longanone.core.ui.playback.view;

import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.ui.base.BaseFragment;

/**
 * Base of a playback screen fragment: the base fragment's members plus the app router.
 */
public abstract class PlaybackFragment extends BaseFragment {
    protected NavigationRouter navigator;
}
