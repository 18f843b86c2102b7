/*
 * Stand-in for LibVLC's video output (IVLCVout, artifact org.videolan.android:libvlc-all; 3.x
 * keeps it in org.videolan.libvlc.interfaces, the app imports it from org.videolan.libvlc),
 * whose native code cannot load on a JVM. The output MediaPlayer.getVLCVout returns keeps the
 * views, the layout listener and the window size it is given and draws nothing, so it never
 * reports a video layout.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;
import android.view.TextureView;

public interface IVLCVout {

    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoView(TextureView videoTextureView);

    void setSubtitlesView(SurfaceView subtitlesSurfaceView);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();

    void setWindowSize(int width, int height);

    interface OnNewVideoLayoutListener {
        /** Called when the video size is known; never called by this stand-in, which decodes nothing. */
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height,
                              int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }
}
