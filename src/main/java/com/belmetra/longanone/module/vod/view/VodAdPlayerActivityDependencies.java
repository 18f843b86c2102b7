/*
 * Static setters that give a VodAdPlayerActivity its collaborators: injectPlayerAgent stores the
 * TimeShiftPlaybackHelper in its adapter field, and injectSessionStore stores the NavigationRouter
 * in vodPresenter.
 */
package com.belmetra.longanone.module.vod.view;

import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

public final class VodAdPlayerActivityDependencies {
    public static void injectPlayerAgent(VodAdPlayerActivity activity, TimeShiftPlaybackHelper playerController) {
        activity.adapter = playerController;
    }

    public static void injectSessionStore(VodAdPlayerActivity activity, NavigationRouter vodSession) {
        activity.vodPresenter = vodSession;
    }
}
