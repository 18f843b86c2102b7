/*
 * Gives player code one constant for the VLC video layout's resource id.
 */
package app.player;

import com.belmetra.longanone.xtream_pure.R;

/**
 * Layouts the player views inflate.
 */
public final class LayoutIds {
    public static final int vlcVideoView = R.layout.vlc_video_view;

    private LayoutIds() {
    }
}
