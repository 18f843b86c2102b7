/*
 * Static setters for IptvTimeShiftPlayerActivity: injectPlayerAgent stores the
 * TimeShiftPlaybackHelper in playbackHelper, and injectSessionStore stores the NavigationRouter in
 * config.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

public final class IptvTimeShiftPlayerActivitySetters {
    public static void injectPlayerAgent(IptvTimeShiftPlayerActivity instance,
                                         TimeShiftPlaybackHelper playbackHelper) {
        instance.playbackHelper = playbackHelper;
    }

    public static void injectSessionStore(IptvTimeShiftPlayerActivity instance, NavigationRouter config) {
        instance.config = config;
    }
}
