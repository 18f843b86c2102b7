package com.belmetra.longanone.module.vod.view;

import com.belmetra.longanone.router.NavigationRouter;

import media.player.core.engine.control.TimeShiftPlaybackHelper;

/**
 * Static setters that write injected values straight into VodPlayerActivity's non-private fields.
 */
public final class VodPlayerActivityInjector {
    public static void injectPlayerController(VodPlayerActivity activity, TimeShiftPlaybackHelper playerController) {
        activity.playbackHelper = playerController;
    }

    public static void injectVodSession(VodPlayerActivity activity, NavigationRouter vodSession) {
        activity.router = vodSession;
    }
}
