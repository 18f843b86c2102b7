/*
 * Each method fills the injected members of one fragment type. The implementation decides which
 * dependencies each fragment gets, and callers pass a fragment instance that already exists.
 */
package com.belmetra.longanone.core.ui.playback.view;

import com.belmetra.longanone.category.ReorderFragment;
import com.belmetra.longanone.ui.player.PlayerControlsFragment;

/**
 * Injection entries for the playback fragments, the playback controls overlay and the category
 * dialog.
 */
public interface PlaybackInjector {
    void injectPlaybackFragment(PlaybackFragment instance);

    void injectPlaybackOverlayFragment(PlayerControlsFragment instance);

    void injectCategoryDialogFragment(ReorderFragment instance);
}
