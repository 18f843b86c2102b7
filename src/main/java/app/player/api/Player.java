/*
 * TimeShiftPlaybackHelper creates implementations and calls attachView and setSurfaceViewSize on
 * them before handing them out. The ids in getAudioTrackList and getSubtitleTrackList are the same
 * ids the get and set track methods take and return; TrackInfo.DISABLED carries id 0.
 */
package app.player.api;

import java.util.List;

/**
 * One playback engine (ExoPlayer or LibVLC) behind one interface: it plays a URL, reports its
 * state through the PlayerListener and exposes its audio and subtitle tracks.
 */
public interface Player {
    void release();

    void attachView();

    void replay();

    void prepare();

    void seekTo(long timeMs);

    void playMedia(String url);

    boolean canPlay(String url);

    List<TrackInfo> getAudioTrackList();

    List<TrackInfo> getSubtitleTrackList();

    int getCurrentAudioTrackId();

    int getCurrentSubtitleTrackId();

    long getMediaCurrentPosition();

    long getMediaDuration();

    boolean isPlaying();

    void pause();

    void setAudioTrack(int id);

    void setSubtitleTrackId(int id);

    void setMime(String mime);

    void setPlayerListener(PlayerListener listener);

    /**
     * Aspect mode: 0 best fit, 1 fit screen, 2 fill, 3 16:9, 4 4:3, 5 original (AspectRatio's order).
     */
    void setSurfaceViewSize(int size);

    void stop();
}
