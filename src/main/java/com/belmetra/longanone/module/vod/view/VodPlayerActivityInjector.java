/*
 * Static setters for a VodPlayerActivity: injectPlayerAgent stores the TimeShiftPlaybackHelper in
 * playbackHelper, and injectSessionStore stores the NavigationRouter in router.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

public final class VodPlayerActivityInjector {
    public static void injectPlayerAgent(VodPlayerActivity activity, TimeShiftPlaybackHelper playerController) {
        activity.playbackHelper = playerController;
    }

    public static void injectSessionStore(VodPlayerActivity activity, NavigationRouter vodSession) {
        activity.router = vodSession;
    }
}
