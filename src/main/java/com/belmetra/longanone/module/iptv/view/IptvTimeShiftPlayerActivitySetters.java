package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.router.NavigationRouter;

import d.c.a.a.a.a_2;

/**
 * Setters that write the playback helper and router into the activity's injected fields.
 */
public final class IptvTimeShiftPlayerActivitySetters {
    public static void setPlaybackHelper(IptvTimeShiftPlayerActivity instance,
                                         a_2 playbackHelper) {
        instance.playbackHelper = playbackHelper;
    }

    public static void setConfig(IptvTimeShiftPlayerActivity instance, NavigationRouter config) {
        instance.config = config;
    }
}
