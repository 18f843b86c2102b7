package com.belmetra.longanone.module.vod.view;

import com.belmetra.longanone.router.NavigationRouter;

import media.player.core.engine.control.TimeShiftPlaybackHelper;

/**
 * Writes injected values directly into VodAdPlayerActivity fields. The playback helper goes into
 * the field named adapter.
 */
public final class VodAdPlayerActivityDependencies {
    public static void injectPlayerController(VodAdPlayerActivity activity, TimeShiftPlaybackHelper playerController) {
        activity.adapter = playerController;
    }

    public static void injectVodSession(VodAdPlayerActivity activity, NavigationRouter vodSession) {
        activity.vodPresenter = vodSession;
    }
}
