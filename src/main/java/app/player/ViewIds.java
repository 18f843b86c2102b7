/*
 * Combines one id from ExoPlayer's UI resources with three from the app's own resources, so
 * callers need not import either R class.
 */
package app.player;

import com.belmetra.longanone.xtream_pure.R;

/**
 * View ids the player views look up: ExoPlayer's content frame and the views of the VLC layout.
 */
public final class ViewIds {
    public static final int aspectRatioFrame = com.google.android.exoplayer2.ui.R.id.exo_content_frame;
    public static final int videoFrame = R.id.vlc_video_frame;
    public static final int surfaceStub = R.id.vlc_surface_stub;
    public static final int subtitlesSurfaceStub = R.id.vlc_subtitles_surface_stub;

    private ViewIds() {
    }
}
