/*
 * Two static setters write the injected TimeShiftPlaybackHelper and NavigationRouter straight into
 * the activity's package-private fields, replacing any earlier value without a null check.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

/**
 * Setters that write the injected player factory and router into IptvEpgPlayerActivity.
 */
public final class IptvEpgPlayerActivitySetters {
    public static void injectPlayerAgent(IptvEpgPlayerActivity instance, TimeShiftPlaybackHelper playbackHelper) {
        instance.playbackHelper = playbackHelper;
    }

    public static void injectSessionStore(IptvEpgPlayerActivity instance, NavigationRouter router) {
        instance.router = router;
    }
}
